/*
 * Serializable record of one welfare task as the task list request returns it. Every field is
 * public. Getters exist only for status, article times and the two suspended texts, and detail
 * holds the task's reading steps.
 */
package com.bb.lucky.business.fuli;

import java.io.Serializable;
import java.util.List;

/**
 * A welfare task of /read/task/list. type 4 jump, 5 video ad; status 1 new, 2 in progress,
 * 3 reward claimable, 4 claimed.
 */
public class TaskItem implements Serializable {
    public int id;
    public String name;
    public String describe;
    public String btnTxt;
    public String icon;
    public String url;
    public int type;
    public int status;
    public int articleTimes;
    public String suspendedText;
    public String suspendedTextGold;
    public List<TaskDetail> detail;

    public int getStatus() {
        return status;
    }

    public int getArticleTimes() {
        return articleTimes;
    }

    public String getSuspendedText() {
        return suspendedText;
    }

    public String getSuspendedTextGold() {
        return suspendedTextGold;
    }
}

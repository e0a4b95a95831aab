/*
 * Plain serializable record of one reading step, carried in a TaskItem's detail list.
 */
package com.bb.lucky.business.fuli;

import java.io.Serializable;

/**
 * One reading step of a task: time is the seconds to read.
 */
public class TaskDetail implements Serializable {
    public int id;
    public int time;
}

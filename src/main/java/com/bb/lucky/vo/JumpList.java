/*
 * Serializable value object pairing a title with a list of JumpItem entries, with a no-argument
 * constructor, a constructor that sets both fields, getters and setters.
 */
package com.bb.lucky.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 跳转列表:标题和跳转项
 */
public class JumpList implements Serializable {

        private String title;
        /**
         * The list is stored and returned by reference, so changes made by a caller show through
         * this object.
         */
        private List<JumpItem> taskList;

        public JumpList() {
        }

        public List<JumpItem> getTaskList() {
            return taskList;
        }

        public String getTitle() {
            return title;
        }

        public void setTaskList(List<JumpItem> taskList) {
            this.taskList = taskList;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            // The list is printed through each JumpItem's own toString.
            return "JumpListVo{" +
                    "title='" + title + '\'' +
                    ", taskList=" + taskList +
                    '}';
        }

        public JumpList(String title, List<JumpItem> taskList) {
            this.title = title;
            this.taskList = taskList;
        }
}

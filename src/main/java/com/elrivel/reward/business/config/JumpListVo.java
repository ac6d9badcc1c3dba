/*
 * Serializable bean holding a title and a list of JumpItemVo entries. Both start null with the
 * no-arg constructor and are exposed through plain getters and setters.
 */
package com.elrivel.reward.business.config;

import java.io.Serializable;
import java.util.List;

public class JumpListVo implements Serializable {

    private String title;
    private List<JumpItemVo> taskList;

    public JumpListVo() {

    }

    public JumpListVo(String title, List<JumpItemVo> taskList) {
        this.title = title;
        // The caller's list reference is stored as is, so later changes to that list show through
        // getTaskList.
        this.taskList = taskList;
    }

    public List<JumpItemVo> getTaskList() {
        return taskList;
    }

    public String getTitle() {
        return title;
    }

    public void setTaskList(List<JumpItemVo> taskList) {
        this.taskList = taskList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // The list's own toString renders each entry with JumpItemVo's format, giving nested
        // braces.
        return "JumpListVo{" +
                "title='" + title + '\'' +
                ", taskList=" + taskList +
                '}';
    }

}

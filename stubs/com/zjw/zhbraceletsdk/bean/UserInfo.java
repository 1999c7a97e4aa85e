// Stand-in for the watch vendor SDK (com.zjw.zhbraceletsdk): the user's body data sent to the watch.
package com.zjw.zhbraceletsdk.bean;

public class UserInfo {
    public int age;
    public boolean sex;
    public int userHeight;
    public int userWeight;

    public void setAge(int age) {
        this.age = age;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    public void setUserHeight(int userHeight) {
        this.userHeight = userHeight;
    }

    public void setUserWeight(int userWeight) {
        this.userWeight = userWeight;
    }
}

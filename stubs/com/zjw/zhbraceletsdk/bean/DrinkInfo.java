// Stand-in for the watch vendor SDK (com.zjw.zhbraceletsdk): drink reminder settings.
package com.zjw.zhbraceletsdk.bean;

public class DrinkInfo {
    public int drinkStartHour;
    public int drinkStartMin;
    public int drinkEndHour;
    public int drinkEndMin;
    public boolean drinkEnable;
    public int drinkPeriod;

    public void setDrinkStartHour(int drinkStartHour) {
        this.drinkStartHour = drinkStartHour;
    }

    public void setDrinkStartMin(int drinkStartMin) {
        this.drinkStartMin = drinkStartMin;
    }

    public void setDrinkEndHour(int drinkEndHour) {
        this.drinkEndHour = drinkEndHour;
    }

    public void setDrinkEndMin(int drinkEndMin) {
        this.drinkEndMin = drinkEndMin;
    }

    public void setDrinkEnable(boolean drinkEnable) {
        this.drinkEnable = drinkEnable;
    }

    public void setDrinkPeriod(int drinkPeriod) {
        this.drinkPeriod = drinkPeriod;
    }
}

// Stand-in for the watch vendor SDK (com.zjw.zhbraceletsdk): which apps' notifications go to the
// watch; each switch is kept in a field.
package com.zjw.zhbraceletsdk.service;

public class NotificationSetting {
    public boolean facebook;
    public boolean wx;
    public boolean qq;
    public boolean viber;
    public boolean twitter;
    public boolean whatsapp;
    public boolean linkedin;
    public boolean skype;

    public void set_facebook(boolean on) {
        facebook = on;
    }

    public void set_wx(boolean on) {
        wx = on;
    }

    public void set_qq(boolean on) {
        qq = on;
    }

    public void set_viber(boolean on) {
        viber = on;
    }

    public void set_twitter(boolean on) {
        twitter = on;
    }

    public void set_whatsapp(boolean on) {
        whatsapp = on;
    }

    public void set_linkedin(boolean on) {
        linkedin = on;
    }

    public void set_skype(boolean on) {
        skype = on;
    }
}

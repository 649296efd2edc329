/*
 * Keeps one static callback through which a MENU_STATUS value is handed to whichever listener was
 * registered last.
 */
package com.qg.freight.tools;

/**
 * 监听工具类
 */
public class ListenUtils {
    public interface onActivityBack {
        void onMenuStatus(MENU_STATUS status);
    }

    public enum MENU_STATUS {
        None,
        //已制作
        Created, 
        //待提交
        Commit, 
        //已收藏
        Collection, 
        //已寻车
        Find, 
        //已发运
        Send, 
        //下运
        Down,
        Pic,
        //签单
        Sign,
        //bug
        Bug,
        //调度
        Diao
    }

    /**
     * Null until setActivityBack is called; each call replaces the previous listener.
     */
    public static onActivityBack activityBack;

    public static void setActivityBack(onActivityBack back) {
        activityBack = back;
    }
}

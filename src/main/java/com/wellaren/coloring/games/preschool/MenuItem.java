/*
 * Holds a menu entry's icon resource id, Intent and list id, set once in the constructor and read
 * through getters, with no setters.
 */
package com.wellaren.coloring.games.preschool;

import android.content.Intent;

/**
 * 菜单项类
 */
public class MenuItem {
    //图标
    private int icon;
    //意图
    private Intent intent;
    //列表id
    private int list_id;
    //构造函数
    public MenuItem(int icon, Intent intent, int list_id) {
        this.icon = icon;
        this.intent = intent;
        this.list_id = list_id;
    }
    //get方法
    public int getIcon() {
        return icon;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getList_id() {
        return list_id;
    }
}

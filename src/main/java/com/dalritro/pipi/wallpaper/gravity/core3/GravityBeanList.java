package com.dalritro.pipi.wallpaper.gravity.core3;

import com.dalritro.pipi.wallpaper.home.bean.GravityBean;
import java.util.ArrayList;

/** What the gravity preview opens: the list of 4D wallpapers and the position of the chosen one. */
public class GravityBeanList {
    private int position;
    private ArrayList<GravityBean> listData = new ArrayList<>();

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ArrayList<GravityBean> getListData() {
        return listData;
    }

    public void setListData(ArrayList<GravityBean> listData) {
        this.listData = listData == null ? new ArrayList<>() : listData;
    }
}

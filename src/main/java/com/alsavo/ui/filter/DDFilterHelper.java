package com.alsavo.ui.filter;

import android.view.View;

import com.alsavo.commons.bean.DDConditionBean;
import com.alsavo.commons.bean.DDFilterBean;
import com.alsavo.ui.filter.view.DDFilterMenuView;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins the filter bars of one screen to their host: the bars share its beans, and it hands the
 * chosen conditions and title taps on to the host's listeners.
 */
public class DDFilterHelper {

    public interface OnCmpFilterClickListener {
        void onCmpFilterClicked(View parent, DDFilterBean filterBean);
    }

    public interface OnFilterChangeListener {
        /** The host reloads its data with these conditions. */
        void onFilterChanged(ArrayList<DDConditionBean> conditions);
    }

    private ArrayList<DDConditionBean> currentConditions = new ArrayList<DDConditionBean>();
    private ArrayList<DDFilterBean> currFilterBeen;
    private final List<DDFilterMenuView> filterMenuViews = new ArrayList<DDFilterMenuView>();
    private OnCmpFilterClickListener onCmpFilterClickListener;
    private OnFilterChangeListener onFilterChangeListener;

    /** A bar of the host's whose titles follow every choice. */
    public void addFilterMenuView(DDFilterMenuView view) {
        filterMenuViews.add(view);
    }

    public void setOnCmpFilterClickListener(OnCmpFilterClickListener listener) {
        this.onCmpFilterClickListener = listener;
    }

    public OnCmpFilterClickListener getOnCmpFilterClickListener() {
        return onCmpFilterClickListener;
    }

    public void setOnFilterChangeListener(OnFilterChangeListener listener) {
        this.onFilterChangeListener = listener;
    }

    public void setCurrentConditions(ArrayList<DDConditionBean> conditions) {
        this.currentConditions = conditions;
    }

    public ArrayList<DDConditionBean> getCurrentConditions() {
        return currentConditions;
    }

    public void updateFilterBeen(ArrayList<DDFilterBean> filterBeen) {
        this.currFilterBeen = filterBeen;
    }

    public ArrayList<DDFilterBean> getCurrFilterBeen() {
        return currFilterBeen;
    }

    /**
     * Keeps the conditions; with isRefresh the host's listener reloads its data with them.
     */
    public void changeFilter(ArrayList<DDConditionBean> conditions, boolean isRefresh) {
        this.currentConditions = conditions;
        if (isRefresh && onFilterChangeListener != null) {
            onFilterChangeListener.onFilterChanged(conditions);
        }
    }

    public void syncTitleState() {
        for (DDFilterMenuView view : filterMenuViews) {
            view.syncTitleState();
        }
    }
}

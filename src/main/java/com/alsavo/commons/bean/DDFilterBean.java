package com.alsavo.commons.bean;

import java.util.ArrayList;

/**
 * One filter of a filter bar. Type "price" is edited as a min/max range (0 and 0 for no limit);
 * the other types choose one of options by currentIndex.
 */
public class DDFilterBean {
    public String title;
    public String type;
    public ArrayList<DDOptionsBean> options;
    public int currentIndex;
    public int minPrices;
    public int maxPrices;
}

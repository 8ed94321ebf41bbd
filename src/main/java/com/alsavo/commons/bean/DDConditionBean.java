package com.alsavo.commons.bean;

/**
 * One query condition of a filter option, such as key "price", operator "between", value "100,500".
 */
public class DDConditionBean {
    public String key;
    public String operator;
    public String value;
}

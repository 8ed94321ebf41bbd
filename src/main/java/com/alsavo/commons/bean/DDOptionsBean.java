package com.alsavo.commons.bean;

/**
 * One choice of a filter: the name shown and the condition it selects (null selects nothing).
 */
public class DDOptionsBean {
    public String name;
    public DDConditionBean condition;
}

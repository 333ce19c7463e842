/*
 * One month-list line: its position, gengxin flag and sub-category entries.
 */
package com.alrevex.qa.data;

import java.util.ArrayList;

public class Months {
    public int  month=0;
    public int  gengxin=0;
    public ArrayList<Down_type> type=new ArrayList<Down_type>();
}

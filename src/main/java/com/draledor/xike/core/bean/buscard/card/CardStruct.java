/*
 * Groups the parsed parts of one card: a raw record2701 string, a Record2702, a BusInfo, two
 * CustomInfo blocks, a FavInfo, rend and stop objects, and a short list of File1E operation
 * records. getRecord2702 creates its object on first access and addRecord caps the list. Otherwise
 * the class is a plain holder whose unset members read as null.
 */
package com.draledor.xike.core.bean.buscard.card;

import java.util.ArrayList;
import java.util.List;

public class CardStruct {
    protected String record2701;
    protected Record2702 record2702;
    protected BusInfo bus;
    protected CustomInfo custom1;//客户个人设置卡私有信息1
    protected CustomInfo custom2;//客户个人设置卡私有信息2
    protected FavInfo fav;
    protected RendCar rend;
    protected StopCar stop;
    protected List<File1E> record;

    public String getRecord2701() {
        return record2701;
    }

    public void setRecord2701(String record2701) {
        this.record2701 = record2701;
    }

    public Record2702 getRecord2702() {
        if (record2702 == null) {
            record2702 = new Record2702();
        }
        return record2702;
    }

    public void setRecord2702(Record2702 record2702) {
        this.record2702 = record2702;
    }

    public BusInfo getBus() {
        return bus;
    }

    public void setBus(BusInfo bus) {
        this.bus = bus;
    }

    public CustomInfo getCustom1() {
        return custom1;
    }

    public void setCustom1(CustomInfo custom1) {
        this.custom1 = custom1;
    }

    public CustomInfo getCustom2() {
        return custom2;
    }

    public void setCustom2(CustomInfo custom2) {
        this.custom2 = custom2;
    }

    public FavInfo getFav() {
        return fav;
    }

    public void setFav(FavInfo fav) {
        this.fav = fav;
    }

    public RendCar getRend() {
        return rend;
    }

    public void setRend(RendCar rend) {
        this.rend = rend;
    }

    public StopCar getStop() {
        return stop;
    }

    public void setStop(StopCar stop) {
        this.stop = stop;
    }

    /**
     * Keeps the first two existing entries, drops any others, then appends, so the list never
     * exceeds three. For example, [a, b, c] plus d becomes [a, b, d], while [a] plus b becomes [a,
     * b] because the loop only removes from index 2 up. It always returns true.
     */
    public boolean addRecord(File1E gRecord) {
        if (record == null) {
            record = new ArrayList<File1E>();
        }
        int cou = record.size();
        for (int i = cou - 1; i >= 2; i--) {
            record.remove(i);
        }
        record.add(gRecord);
        return true;
    }

    /**
     * Returns null until addRecord or setRecord has run. The field itself is returned, so changes
     * a caller makes to the list change this object; setRecord stores a list as given, without the
     * three-entry cap.
     */
    public List<File1E> getRecord() {
        return record;
    }

    public void setRecord(List<File1E> record) {
        this.record = record;
    }
}

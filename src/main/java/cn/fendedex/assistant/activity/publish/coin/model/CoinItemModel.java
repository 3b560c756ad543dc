/*
 * Serializable holder of three strings, name, value and extra, each read and written through a
 * plain getter and setter pair; no method checks or changes the values.
 */
package cn.fendedex.assistant.activity.publish.coin.model;

import java.io.Serializable;

public class CoinItemModel implements Serializable {
    private String name;
    private String value;
    private String extra;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

/*
 * Drug search result with a common name, spec and trade name; it is Serializable and is shown by
 * its common name.
 */
package com.zalveno.szgiyy_patient.home.model;

import java.io.Serializable;

public class UseDrugSearch implements Serializable {
    private String common_name;
    private String spec;
    private String trade_name;

    public String getCommon_name() {
        return common_name;
    }


    public String getSpec() {
        return spec;
    }

    public String getTrade_name() {
        return trade_name;
    }

    public void setCommon_name(String common_name) {
        this.common_name = common_name;
    }


    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setTrade_name(String trade_name) {
        this.trade_name = trade_name;
    }

    @Override
    public String toString() {
        // Returns common_name alone, so two items with the same common name but a different spec
        // look identical when rendered through toString.
        return common_name;
    }
}

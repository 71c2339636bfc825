/*
 * Keeps the drug list as one JSON string in SpUtil under drug_list_cache: saveDrugList overwrites
 * it and loadDrugList parses it back. Each getInstance call builds a new object that holds the
 * application context.
 */
package com.zalveno.szgiyy_patient.home.util;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.zalveno.fast.gofast.util.JsonUtils;
import com.zalveno.fast.gofast.util.SpUtil;
import com.zalveno.szgiyy_patient.home.model.DrugHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 药品列表的本地缓存，存为JSON
 */
public class DrugListCache {
    private static final String KEY = "drug_list_cache";
    private final Context context;

    private DrugListCache(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DrugListCache getInstance(Context context) {
        return new DrugListCache(context);
    }

    public List<DrugHelper> loadDrugList() {
        // With nothing saved, the default "[]" parses to an empty list, and a null parse result is
        // replaced below, so callers receive a list rather than null.
        List<DrugHelper> drugs = JsonUtils.fromJson((String) SpUtil.get(context, KEY, "[]"), new TypeToken<List<DrugHelper>>() {
        });
        return drugs == null ? new ArrayList<DrugHelper>() : drugs;
    }

    public void saveDrugList(List<DrugHelper> drugs) {
        SpUtil.put(context, KEY, JsonUtils.toJson(drugs));
    }
}

/*
 * Drug record holding fifteen String fields with plain getters and setters and no validation, so
 * any field never set stays null.
 */
package com.zalveno.szgiyy_patient.home.model;

import java.io.Serializable;

/**
 * 查询的药物的信息
 */
public class DrugHelper implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding,
     * removing or retyping a field changes it, and copies serialized earlier then fail to load
     * with InvalidClassException.
     */
    private String category;
    private String common_name;
    /**
     * Each spell field sits beside its name field: common_spell with common_name, and trade_spell
     * with trade_name. Nothing here keeps a pair in step, so each setter changes only its own
     * field.
     */
    private String common_spell;
    private String considerations;
    /**
     * Creation time is kept as text, so sorting or date arithmetic needs parsing first.
     */
    private String create_time;
    private String hospital;
    /**
     * The id is a String here, unlike the int id in Dept.DeptsEntity.
     */
    private String id;
    private String image;
    private String indication;
    private String producer;
    private String specifications;
    /**
     * Status is a String, so checks against it compare text, not numbers.
     */
    private String status;
    private String trade_name;
    private String trade_spell;
    /**
     * The spelling useage also appears in getUseage and setUseage, so all three names must change
     * together.
     */
    private String useage;

    public String getCategory() {
        return category;
    }

    public String getCommon_name() {
        return common_name;
    }

    public String getCommon_spell() {
        return common_spell;
    }

    public String getConsiderations() {
        return considerations;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getHospital() {
        return hospital;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getIndication() {
        return indication;
    }

    public String getProducer() {
        return producer;
    }

    public String getSpecifications() {
        return specifications;
    }

    public String getStatus() {
        return status;
    }

    public String getTrade_name() {
        return trade_name;
    }

    public String getTrade_spell() {
        return trade_spell;
    }

    public String getUseage() {
        return useage;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCommon_name(String common_name) {
        this.common_name = common_name;
    }

    public void setCommon_spell(String common_spell) {
        this.common_spell = common_spell;
    }

    public void setConsiderations(String considerations) {
        this.considerations = considerations;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIndication(String indication) {
        this.indication = indication;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTrade_name(String trade_name) {
        this.trade_name = trade_name;
    }

    public void setTrade_spell(String trade_spell) {
        this.trade_spell = trade_spell;
    }

    public void setUseage(String useage) {
        this.useage = useage;
    }
}

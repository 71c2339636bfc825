/*
 * Patient profile stored in the user table, where the onCreated statement adds a unique index on
 * card_number when the table is created. UserDao relies on that column to find a user and to skip
 * duplicates when saving. Only the fields marked @Column are mapped to the table. The fields
 * without it, such as first_login, address, type, card_type, user_name, avatar and uid, exist only
 * on the in-memory object and are lost after a round trip through the database.
 */
package com.zalveno.szgiyy_patient.db.model;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The unique index means that saving a second row with the same card_number fails, which is why
 * UserDao.saveNewUsers checks for the card number first.
 */
@Table(name = "user", onCreated = "CREATE UNIQUE INDEX index_user ON user (card_number)")
public class User implements Serializable {
    /**
     * Not annotated, so not persisted; it is zero on any User read back from the table.
     */
    private int first_login;
    /**
     * None of these five fields is annotated, so each is null on a User loaded from the database.
     */
    private String address, type, card_type, user_name, avatar;
    /**
     * Primary key used by UserDao.deleteUserById.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "pid")
    private int pid;
    @Column(name = "in_number")
    private String in_number;
    @Column(name = "clinic_number")
    private String clinic_number;
    @Column(name = "queryCommand")
    private String queryCommand;
    @Column(name = "name")
    private String name;
    /**
     * Lookup key for UserDao.findByCardNumber, and unique because of the index.
     */
    @Column(name = "card_number")
    private String card_number;
    @Column(name = "gender")
    private String gender;
    /**
     * A primitive int, so a stored row with no age reads back as 0, not null.
     */
    @Column(name = "age")
    private int age;
    @Column(name = "phone")
    private String phone;
    @Column(name = "medical_type")
    private String medical_type;
    @Column(name = "medical_number")
    private String medical_number;
    @Column(name = "relation")
    private String relation;
    @Column(name = "myself")
    private String myself;
    /**
     * Unannotated, so not stored. ExaminationHistory sends it as work_id, which means it must be
     * set on the object in memory and not taken from a database read.
     */
    private String uid;

    public String getAddress() {
        return address;
    }

    public int getAge() {
        return age;
    }


    public String getAvatar() {
        return avatar;
    }


    /**
     * Used by UserDao to find duplicates, so it should be set before saving.
     */
    public String getCard_number() {
        return card_number;
    }

    public String getCard_type() {
        return card_type;
    }

    public String getClinic_number() {
        return clinic_number;
    }

    public int getFirst_login() {
        return first_login;
    }

    public String getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public String getIn_number() {
        return in_number;
    }

    public String getMedical_number() {
        return medical_number;
    }

    public String getMedical_type() {
        return medical_type;
    }

    public String getMyself() {
        return myself;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getPid() {
        return pid;
    }

    public String getQueryCommand() {
        return queryCommand;
    }

    public String getRelation() {
        return relation;
    }

    public String getType() {
        return type;
    }

    /**
     * Only holds a value if it was set on this instance, because the field has no column.
     */
    public String getUid() {
        return uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    /**
     * Changing this on a saved user and saving it again can collide with the unique card_number
     * index.
     */
    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public void setClinic_number(String clinic_number) {
        this.clinic_number = clinic_number;
    }

    public void setFirst_login(int first_login) {
        this.first_login = first_login;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIn_number(String in_number) {
        this.in_number = in_number;
    }

    public void setMedical_number(String medical_number) {
        this.medical_number = medical_number;
    }

    public void setMedical_type(String medical_type) {
        this.medical_type = medical_type;
    }

    public void setMyself(String myself) {
        this.myself = myself;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setQueryCommand(String queryCommand) {
        this.queryCommand = queryCommand;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}

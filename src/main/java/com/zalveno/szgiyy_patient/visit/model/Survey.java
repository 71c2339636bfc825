/*
 * Holds one survey as a tree of plain data: the survey's id, date, title and confirmation flag,
 * its questions as QuestsBean entries, and each question's choices as OptionsBean entries. The
 * classes carry no logic; every getter returns the field as stored and every setter replaces it.
 * Lists are handed out and taken in by reference, so a caller that edits the list from getQuests
 * or getOptions changes the survey itself. Either list stays null until it is set.
 */
package com.zalveno.szgiyy_patient.visit.model;

import java.util.List;

public class Survey {

    private int id;
    private String date;
    private String title;
    /**
     * Kept as an int here, whereas VisitBean holds its isconfirmed as a String, so code moving the
     * value between the two must convert it.
     */
    private int isconfirmed;
    private List<QuestsBean> quests;

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public int getIsconfirmed() {
        return isconfirmed;
    }

    public List<QuestsBean> getQuests() {
        return quests;
    }

    public String getTitle() {
        return title;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsconfirmed(int isconfirmed) {
        this.isconfirmed = isconfirmed;
    }

    public void setQuests(List<QuestsBean> quests) {
        this.quests = quests;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Declared static, so a QuestsBean, and likewise an OptionsBean, can be created on its own
     * without an enclosing Survey or QuestsBean object.
     */
    public static class QuestsBean {

        private String title;
        private int type;
        /**
         * Stored as given; nothing in these classes sorts questions by it, so any ordering is up
         * to the code that reads the list.
         */
        private int show_order;
        private int quest_id;
        private List<OptionsBean> options;

        public List<OptionsBean> getOptions() {
            return options;
        }

        public int getQuest_id() {
            return quest_id;
        }

        public int getShow_order() {
            return show_order;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }

        public void setQuest_id(int quest_id) {
            this.quest_id = quest_id;
        }

        public void setShow_order(int show_order) {
            this.show_order = show_order;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public static class OptionsBean {

            private String content;
            private int option_id;
            private String answer;

            public String getAnswer() {
                return answer;
            }

            public String getContent() {
                return content;
            }

            public int getOption_id() {
                return option_id;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setOption_id(int option_id) {
                this.option_id = option_id;
            }
        }
    }
}

/*
 * Lists questionnaires in a ListView and shows an image instead when the list is empty.
 * setQuestionnaires replaces the list contents and refreshes both views. Tapping a row opens
 * QuestionnaireDetailActivity with the row's ids passed as string extras. Tapping the empty image
 * asks the host QuestionnaireActivity to fetch the data again.
 */
package com.zalveno.szgiyy_patient.questionnaire.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.questionnaire.activity.QuestionnaireActivity;
import com.zalveno.szgiyy_patient.questionnaire.activity.QuestionnaireDetailActivity;
import com.zalveno.szgiyy_patient.questionnaire.adapter.QuestionnaireListAdapter;
import com.zalveno.szgiyy_patient.questionnaire.model.Questionnaire;

import java.util.ArrayList;
import java.util.List;

public class QuestionnairFragment extends Fragment {

    private ListView listView;
    private QuestionnaireListAdapter adapter;
    /**
     * The adapter holds this same list object, so it is always changed in place and never
     * reassigned.
     */
    private List<Questionnaire> questionnaires = new ArrayList<>();
    private ImageView emptyView;

    /**
     * An empty list hides the ListView and shows the empty image; one or more items does the
     * reverse.
     */
    private void updateEmptyState() {
        if(questionnaires.size() == 0){
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }else{
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    public void setupList() {
        adapter = new QuestionnaireListAdapter(getActivity(), R.layout.item_questionnaire, questionnaires);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), QuestionnaireDetailActivity.class);
                // The values are turned into strings because QuestionnaireDetailActivity reads
                // them with getStringExtra. An isconfirmed of 0 becomes "0", which selects the
                // answer form.
                intent.putExtra("key_1", questionnaires.get(position).getCategory() + "");
                intent.putExtra("key_2", questionnaires.get(position).getVisit_id() + "");
                intent.putExtra("s_id", questionnaires.get(position).getSurvey_id() + "");
                intent.putExtra("isconfirmed", questionnaires.get(position).getIsconfirmed() + "");
                // Request code 50 is not checked anywhere. The host activity reloads on result
                // code 10 alone.
                startActivityForResult(intent, 50);

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_questionnair, container, false);
        listView = (ListView) view.findViewById(R.id.lv_questionnair);
        emptyView = (ImageView) view.findViewById(R.id.empty);
        // Tapping the empty image retries the load. The cast assumes this fragment is hosted by
        // QuestionnaireActivity.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((QuestionnaireActivity)getActivity()).initData();
            }
        });
        // setupList and updateEmptyState both need listView and emptyView, so they run after the
        // views are found.
        setupList();
        updateEmptyState();
        return view;
    }

    public void setQuestionnaires(List<Questionnaire> visits) {
        // Copying into the existing list keeps the adapter's reference valid. It also means a
        // later clear of the caller's list does not empty this fragment.
        questionnaires.clear();
        questionnaires.addAll(visits);
        // adapter is created in onCreateView, so this method needs the fragment's view to have
        // been created first.
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }
}

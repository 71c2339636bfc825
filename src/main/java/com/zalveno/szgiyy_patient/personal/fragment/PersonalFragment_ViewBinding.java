/*
 * Connects PersonalFragment's views to its fields and its one click handler. The constructor looks
 * up each view by id in source and stores it in the target's field. For each clickable view it
 * also keeps the view in a private field and attaches a listener that forwards to
 * target.onClick(v), so a single onClick tells the entries apart by view id. unbind reverses all
 * of this: it nulls the target's fields, removes every listener and drops the kept views. It must
 * run after the constructor, and a second call throws.
 */
package com.zalveno.szgiyy_patient.personal.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveno.szgiyy_patient.R;

/**
 * Set by the constructor and cleared by unbind; unbind reads null here as "already unbound".
 */
public class PersonalFragment_ViewBinding<T extends PersonalFragment> implements Unbinder {
  protected T target;

  /**
   * Each view* field keeps a clickable view so unbind can remove its listener, including the two
   * views that have no field on the target.
   */
  private View viewUsuallyPatient;

  private View viewUsuallyMydoctor;

  private View viewUsuallyConsultlist;

  private View viewMyQuestionnaire;

  private View viewMyVisit;

  private View viewMyExam;

  private View viewMyMessage;

  private View viewAboutUs;

  private View viewData;

  private View viewPersonalIntro;

  public PersonalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is missing from source or the view has another type, the lookup fails and the
    // quoted text names the field in the error.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Looking the view up once and then casting it lets the same instance serve both as the
    // target's field and as the click source kept in viewUsuallyPatient.
    view = Utils.findRequiredView(source, R.id.tv_usually_patient, "field 'tvUsuallyPatient' and method 'onClick'");
    target.tvUsuallyPatient = Utils.castView(view, R.id.tv_usually_patient, "field 'tvUsuallyPatient'", TextView.class);
    viewUsuallyPatient = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_usually_mydoctor, "field 'tvUsuallyMydoctor' and method 'onClick'");
    target.tvUsuallyMydoctor = Utils.castView(view, R.id.tv_usually_mydoctor, "field 'tvUsuallyMydoctor'", TextView.class);
    viewUsuallyMydoctor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_usually_consultlist, "field 'tvUsuallyConsultlist' and method 'onClick'");
    target.tvUsuallyConsultlist = Utils.castView(view, R.id.tv_usually_consultlist, "field 'tvUsuallyConsultlist'", TextView.class);
    viewUsuallyConsultlist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound without a listener, so taps on this view never reach onClick.
    target.tv_usually_consultlist2 = Utils.findRequiredViewAsType(source, R.id.tv_usually_consultlist2, "field 'tv_usually_consultlist2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_my_questionnaire, "field 'tvMyQuestionnaire' and method 'onClick'");
    target.tvMyQuestionnaire = Utils.castView(view, R.id.tv_my_questionnaire, "field 'tvMyQuestionnaire'", TextView.class);
    viewMyQuestionnaire = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_visit, "field 'tvMyVisit' and method 'onClick'");
    target.tvMyVisit = Utils.castView(view, R.id.tv_my_visit, "field 'tvMyVisit'", TextView.class);
    viewMyVisit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_exam, "field 'tvMyExam' and method 'onClick'");
    target.tvMyExam = Utils.castView(view, R.id.tv_my_exam, "field 'tvMyExam'", TextView.class);
    viewMyExam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_message, "field 'tvMyMessage' and method 'onClick'");
    target.tvMyMessage = Utils.castView(view, R.id.tv_my_message, "field 'tvMyMessage'", TextView.class);
    viewMyMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "field 'tvAboutUs' and method 'onClick'");
    target.tvAboutUs = Utils.castView(view, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_data and tv_personal_intro are only click sources; the target has no field for them, and
    // unbind can reach them only through viewData and viewPersonalIntro.
    view = Utils.findRequiredView(source, R.id.ll_data, "method 'onClick'");
    viewData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personal_intro, "method 'onClick'");
    viewPersonalIntro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or an unbind after the constructor failed part way, finds target null and
    // stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPhoto = null;
    target.tvName = null;
    target.tvUsuallyPatient = null;
    target.tvUsuallyMydoctor = null;
    target.tvUsuallyConsultlist = null;
    target.tv_usually_consultlist2 = null;
    target.tvMyQuestionnaire = null;
    target.tvMyVisit = null;
    target.tvMyExam = null;
    target.tvMyMessage = null;
    target.tvAboutUs = null;

    // Removing each listener drops the reference it holds to target, so the views no longer call
    // onClick after unbinding.
    viewUsuallyPatient.setOnClickListener(null);
    viewUsuallyPatient = null;
    viewUsuallyMydoctor.setOnClickListener(null);
    viewUsuallyMydoctor = null;
    viewUsuallyConsultlist.setOnClickListener(null);
    viewUsuallyConsultlist = null;
    viewMyQuestionnaire.setOnClickListener(null);
    viewMyQuestionnaire = null;
    viewMyVisit.setOnClickListener(null);
    viewMyVisit = null;
    viewMyExam.setOnClickListener(null);
    viewMyExam = null;
    viewMyMessage.setOnClickListener(null);
    viewMyMessage = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewData.setOnClickListener(null);
    viewData = null;
    viewPersonalIntro.setOnClickListener(null);
    viewPersonalIntro = null;

    // Cleared last, after every field and listener, so that a later unbind call fails the check
    // above.
    this.target = null;
  }
}

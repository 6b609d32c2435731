/*
 * Shows a fixed list of six languages as radio-button rows, checking the row whose code matches
 * the language stored in AppPreferences. onBindViewHolder hides rows whose locale AppUtils reports
 * unavailable and attaches an AppLanguageClickListener to the rest. selectedLanguageCode is
 * package-visible, and applySelectedLanguage rebinds every row, so a change to that field shows on
 * screen only after that call.
 */
package com.taltator.flitrack.vts.adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.extra.AppPreferences;
import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.models.AppLanguageItem;
import com.taltator.globalgps.vts.R;

import java.util.ArrayList;

public class AppLanguageAdapter extends RecyclerView.Adapter{

    private Context context;
    private ArrayList<AppLanguageItem> languages;
    String selectedLanguageCode;

    public AppLanguageAdapter(Context context) {
        this.context = context;
        AppPreferences prefs = new AppPreferences(context);
        languages = new ArrayList<>();
        languages.add(new AppLanguageItem("English", "en") );
        languages.add(new AppLanguageItem("हिंदी", "hi") );
        languages.add(new AppLanguageItem("ગુજરાતી", "gu") );
        languages.add(new AppLanguageItem("Spanish", "es") );
        languages.add(new AppLanguageItem("Arabic", "ar") );
        languages.add(new AppLanguageItem("French", "fr") );
        // Read once, after the list is built; if the stored code matches none of the six codes, no
        // row is checked.
        selectedLanguageCode= prefs.getAppLanguage();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.lay_app_language, parent, false);
        LanguageHolder holder = new LanguageHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final LanguageHolder languageHolder = (LanguageHolder) holder;
        // Indexes by the holder's adapter position rather than the position argument.
        final AppLanguageItem item = languages.get(languageHolder.getAdapterPosition());
        // A hidden row returns before its checked state and click listener are set, so a recycled
        // holder keeps those from the row it last showed until its next visible bind resets both.
        if (!AppUtils.isLocaleAvailable(item.getLanguageCode())) {
            languageHolder.rbLanguage.setVisibility(View.GONE);
            return;
        }
        languageHolder.rbLanguage.setVisibility(View.VISIBLE);
        languageHolder.rbLanguage.setText(item.getLanguageName());
        // Both branches are needed because holders are recycled: without the else, a reused button
        // could stay checked for a different language.
        if (item.getLanguageCode().equals(selectedLanguageCode)) {
            languageHolder.rbLanguage.setChecked(true);
        } else {
            languageHolder.rbLanguage.setChecked(false);
        }
        languageHolder.rbLanguage.setOnClickListener(new AppLanguageClickListener(AppLanguageAdapter.this, item));
    }

    public String getSelectedLanguageCode() {
        return selectedLanguageCode;
    }

    public String getSelectedValue() {
        return selectedLanguageCode;
    }

    /**
     * Rebinds the rows so that only the row of selectedLanguageCode stays checked.
     */
    void applySelectedLanguage() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    static class LanguageHolder extends RecyclerView.ViewHolder {

        AppCompatRadioButton rbLanguage;

        public LanguageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

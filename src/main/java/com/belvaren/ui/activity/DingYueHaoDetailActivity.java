/*
 * Builds a two-line vertical layout in code, then fills the name and description from the
 * DingYueHaoBean passed as the "bean" extra.
 */
package com.belvaren.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaren.modle.DingYueHaoBean;

/**
 * A writer's profile: its name and description, from the "bean" extra.
 */
public class DingYueHaoDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        TextView description = new TextView(this);
        layout.addView(name);
        layout.addView(description);
        setContentView(layout);
        DingYueHaoBean bean = (DingYueHaoBean) getIntent().getSerializableExtra("bean");
        // With no "bean" extra, both views stay empty and the screen still shows.
        if (bean != null) {
            name.setText(bean.name);
            description.setText(bean.description);
        }
    }
}

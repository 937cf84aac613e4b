/*
 * Shows the news list for one channel on its own screen. The channel arrives as a parcelable extra
 * from start, sets the title and is given to a NewsListFragment placed in the fragment container.
 * The back button only closes the screen.
 */
package com.ralrara.framework.new2023.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbefen.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.model.ChannelResponse;
import com.ralrara.framework.new2023.fragment.NewsListFragment;

public class SecondColumnNewsListActivity extends BaseFragmentActivity{
    @BindView(R.id.title_tv)
    TextView mTitleTextView;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;
    ChannelResponse.Channel channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_column_news);
        ButterKnife.bind(this);

        // If the extra is absent, the screen keeps its layout with no title and no fragment, and
        // only the back button works.
        if(getIntent().hasExtra("channel")){
            channel = getIntent().getParcelableExtra("channel");
            mTitleTextView.setText(channel.getCategoryName());

            // After recreation, the fragment manager brings back the fragment it already had.
            // Adding another here would stack a duplicate list.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment, NewsListFragment.newInstance(channel))
                        .commit();
            }
        }

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The channel travels as a parcelable extra under the "channel" key that onCreate reads back.
     */
    public static void start(Context context,ChannelResponse.Channel channel){
        Intent intent = new Intent(context,SecondColumnNewsListActivity.class);
        intent.putExtra("channel",channel);
        context.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

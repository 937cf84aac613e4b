/*
 * Shows the claim details of one coupon chosen on the coupon list. onCreate binds the views, sets
 * the title and then fills the fields from the Coupon passed in the intent under "data". When that
 * extra is missing, the fields keep their layout text. The back button closes the screen.
 */
package com.ralrara.framework.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbefen.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.model.MyCouponListBean;
import com.ralrara.framework.util.CommonUtils;

public class MyCouponDetailActivity extends BaseFragmentActivity {


    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_coupon_name)
    TextView tvCouponName;
    @BindView(R.id.tv_coupon_no)
    TextView tvCouponNo;
    @BindView(R.id.tv_jg_name)
    TextView tvJgName;
    @BindView(R.id.tv_deadline)
    TextView tvDeadline;


    /**
     * 填充页面上控件
     */
    private void fillCouponInfo() {
        // The key "data" must match the one MyCouponActivity uses when it starts this screen.
        MyCouponListBean.DATA.Coupon data = (MyCouponListBean.DATA.Coupon) getIntent()
                .getSerializableExtra("data");

        // The extra is null when the screen is started without a coupon, and then nothing is
        // filled in.
        if (data != null) {
            tvName.setText(data.getRealName());
            tvPhone.setText(data.getMobile());
            tvId.setText(data.getIdCard());
            tvCouponName.setText(data.getCouponName());
            tvCouponNo.setText(data.getCouponCode());
            tvJgName.setText(data.getCategories());
            // The deadline is shown through CommonUtils.formatDotDate instead of as received.
            tvDeadline.setText(CommonUtils.formatDotDate(data.getDeadline()));

        }
    }

    private void setupTitle() {
        headTitle.setText("我的领取信息");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon_detail);
        // Binding must follow setContentView, because both setupTitle and fillCouponInfo use the
        // bound fields.
        ButterKnife.bind(this);
        //设置标题
        setupTitle();
        //填充页面控件
        fillCouponInfo();


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.rl_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_btn:
                finish();
                break;
        }
    }


}

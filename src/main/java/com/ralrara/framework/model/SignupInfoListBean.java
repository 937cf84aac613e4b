/*
 * Response shape for a list of sign-up entries: data holds arr, and each SignupInfo carries one
 * person's submitted fields for an activity together with its audit and pay status codes.
 */
package com.ralrara.framework.model;

import java.io.Serializable;
import java.util.List;

public class SignupInfoListBean extends BaseRespone {
	public Data data;

	public static class Data {
		public List<SignupInfo> arr;

		/**
		 * Only this entry type is Serializable, so a single SignupInfo can be put into an Intent
		 * or Bundle while the enclosing Data holder cannot.
		 */
		public static class SignupInfo implements Serializable {
			public long signupInfoId;

			public long createTime;
			public String activityName;
			public String activityImg;
			public String declaration;
			public int auditStatus;
			public int payStatus;
			public String category;
			public String payVoucher;
			public String realName;
			public String idCard;
			public String mobile;
			public String userImg;
			public String school;
			public String userProfile;
			public String works;
			public String userId;
			public long signupActivityId;

		}
	}
}

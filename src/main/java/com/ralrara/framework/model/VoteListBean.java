/*
 * Response shape for a list of votes, each with its name, image, summary, start and end times, and
 * rule, type and version codes.
 */
package com.ralrara.framework.model;

import java.util.ArrayList;

public class VoteListBean extends BaseRespone {
	public DATA data;
	public static class DATA {
		/**
		 * The element type resolves to the nested DATA.Subject below, since the member class
		 * shadows the package-level one.
		 */
		public ArrayList<Subject> arr;
		/**
		 * A nested class, distinct from com.ralrara.framework.model.Subject in the same package.
		 */
		public static class Subject {
			public long voteEndTime;
			public long voteId;
			public String voteImg;
			public String voteName;
			public int voteRule;
			public long voteStartTime;
			public String voteSummary;
			public int voteType;
			public int voteVersion;
		}
	}
}

package com.landevan.lib.model;

import com.a.a.a.b_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Category entries, each with one level of children.
 */
public class ClassFicListResult extends BaseListResult<ClassFicListResult.Data> {

	public static class Data implements Serializable {
		@b_2(a = "admin_id")
		private int mAdminId;

		/**
		 * brokerage_ratio is a float, while ctime and lastTime stay strings.
		 */
		@b_2(a = "brokerage_ratio")
		private float mBrokerageRatio;

		@b_2(a = "category_name")
		private String mCategoryName;

		@b_2(a = "children")
		private List<Children> mChildren;

		@b_2(a = "ctime")
		private String mCtime;

		@b_2(a = "depth")
		private int mDepth;

		@b_2(a = "icon")
		private String mIcon;

		@b_2(a = "id")
		private int mId;

		@b_2(a = "lastTime")
		private String mLastTime;

		/**
		 * The field keeps the spelling mParrentId; getParentId is the public name.
		 */
		@b_2(a = "parent_id")
		private int mParrentId;

		@b_2(a = "path")
		private String mPath;

		@b_2(a = "sort")
		private int mSort;

		@b_2(a = "status")
		private int mStatus;

		public int getAdminId() {
			return mAdminId;
		}

		public float getBrokerageRatio() {
			return mBrokerageRatio;
		}

		public String getCategoryName() {
			return mCategoryName;
		}

		/**
		 * Returns a new, unstored empty list when absent.
		 */
		public List<Children> getChildren() {
			return mChildren == null ? new ArrayList<Children>() : mChildren;
		}

		public String getCtime() {
			return mCtime;
		}

		public int getDepth() {
			return mDepth;
		}

		public String getIcon() {
			return mIcon;
		}

		public int getId() {
			return mId;
		}

		public String getLastTime() {
			return mLastTime;
		}

		public int getParentId() {
			return mParrentId;
		}

		public String getPath() {
			return mPath;
		}

		public int getSort() {
			return mSort;
		}

		public int getStatus() {
			return mStatus;
		}

		/**
		 * Child category: the same fields as Data minus children, so the tree stops at this level.
		 */
		public static class Children implements Serializable {
			@b_2(a = "admin_id")
			private int mAdminId;

			@b_2(a = "brokerage_ratio")
			private float mBrokerageRatio;

			@b_2(a = "category_name")
			private String mCategoryName;

			@b_2(a = "ctime")
			private String mCtime;

			@b_2(a = "depth")
			private int mDepth;

			@b_2(a = "icon")
			private String mIcon;

			@b_2(a = "id")
			private int mId;

			@b_2(a = "lastTime")
			private String mLastTime;

			@b_2(a = "parent_id")
			private int mParrentId;

			@b_2(a = "path")
			private String mPath;

			@b_2(a = "sort")
			private int mSort;

			@b_2(a = "status")
			private int mStatus;

			public int getAdminId() {
				return mAdminId;
			}

			public float getBrokerageRatio() {
				return mBrokerageRatio;
			}

			public String getCategoryName() {
				return mCategoryName;
			}

			public String getCtime() {
				return mCtime;
			}

			public int getDepth() {
				return mDepth;
			}

			public String getIcon() {
				return mIcon;
			}

			public int getId() {
				return mId;
			}

			public String getLastTime() {
				return mLastTime;
			}

			public int getParentId() {
				return mParrentId;
			}

			public String getPath() {
				return mPath;
			}

			public int getSort() {
				return mSort;
			}

			public int getStatus() {
				return mStatus;
			}

		}

	}

}

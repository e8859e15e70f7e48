/*
 * Models a category tree for a list result parameterized on Data: each Data is a category with
 * admin, ratio, name, time, depth, icon, id, parent, path, sort and status fields, plus a
 * "children" array. Children repeats those same fields but has no children list, so Gson ignores
 * any deeper "children" key and the tree stops at two levels. Times and path are kept as raw
 * strings with no parsing.
 */
package com.landevan.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassFicListResult extends BaseListResult<ClassFicListResult.Data> {

	public static class Data implements Serializable {
		@SerializedName("admin_id")
		private int mAdminId;

		/**
		 * Read as a float from "brokerage_ratio"; no range is enforced, so any value the server
		 * sends is stored.
		 */
		@SerializedName("brokerage_ratio")
		private float mBrokerageRatio;

		@SerializedName("category_name")
		private String mCategoryName;

		@SerializedName("children")
		private List<Children> mChildren;

		@SerializedName("ctime")
		private String mCtime;

		/**
		 * Taken as sent; nothing here checks that depth or parent_id agree with the actual
		 * nesting.
		 */
		@SerializedName("depth")
		private int mDepth;

		@SerializedName("icon")
		private String mIcon;

		@SerializedName("id")
		private int mId;

		@SerializedName("lastTime")
		private String mLastTime;

		@SerializedName("parent_id")
		private int mParentId;

		@SerializedName("path")
		private String mPath;

		@SerializedName("sort")
		private int mSort;

		@SerializedName("status")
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
		 * Gives an unstored empty list when "children" was absent, so a leaf category iterates
		 * nothing.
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
			return mParentId;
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
		 * Static nested class, so its instances need no enclosing Data; a child's parent_id is
		 * only a number and holds no reference back to its parent object.
		 */
		public static class Children implements Serializable {
			@SerializedName("admin_id")
			private int mAdminId;

			@SerializedName("brokerage_ratio")
			private float mBrokerageRatio;

			@SerializedName("category_name")
			private String mCategoryName;

			@SerializedName("ctime")
			private String mCtime;

			@SerializedName("depth")
			private int mDepth;

			@SerializedName("icon")
			private String mIcon;

			@SerializedName("id")
			private int mId;

			@SerializedName("lastTime")
			private String mLastTime;

			@SerializedName("parent_id")
			private int mParentId;

			@SerializedName("path")
			private String mPath;

			@SerializedName("sort")
			private int mSort;

			@SerializedName("status")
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
				return mParentId;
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

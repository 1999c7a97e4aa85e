package com.bradalia.audarwatch.ui.run;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.ui.fragment.RecordFragment;

/**
 * A host activity whose only content is a RecordFragment.
 */
public class RecordActivity extends BaseActivity {

	private RecordFragment mRecordFragment;

	public static void startRecordActivity(Context mContext) {
		Intent mIntent=new Intent(mContext,RecordActivity.class);
		mContext.startActivity(mIntent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		initFragment();
	}
	

	private void initFragment() {
	    mRecordFragment = new RecordFragment();
		// State loss is allowed, so the add may be lost if state has already been saved. The
		// fragment is added again on every onCreate, including after recreation.
		getSupportFragmentManager().beginTransaction().add(R.id.hold_fragment, mRecordFragment)
				.commitAllowingStateLoss();
	}

  

}

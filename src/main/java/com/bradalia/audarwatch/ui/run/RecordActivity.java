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
		if (getSupportFragmentManager().findFragmentById(R.id.hold_fragment) instanceof RecordFragment) {
			mRecordFragment = (RecordFragment) getSupportFragmentManager().findFragmentById(R.id.hold_fragment);
			return;
		}
	    mRecordFragment = new RecordFragment();
		// State loss is allowed, so the add may be lost if state has already been saved. A
		// fragment restored after recreation is reused instead of adding another.
		getSupportFragmentManager().beginTransaction().add(R.id.hold_fragment, mRecordFragment)
				.commitAllowingStateLoss();
	}

  

}

/*
 * Shows the user's alarms in a list and keeps them in step with a bracelet. setAlertModels takes
 * the alarm models and builds a parallel list of AlarmInfo entries, one per model at the same
 * index, and pushes that list to the bracelet service when AppApplication.isecgband is set.
 * getView binds each row and wires three taps: the switch toggles the alarm in both lists and
 * saves it, the mode text opens ClockSettingActivity, and delete removes the alarm from both
 * lists. setAlertModels must run before any switch or delete tap, since those handlers index
 * alarmInfoList, which starts null.
 */
package com.bradalia.audarwatch.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.manager.CommandManager;
import com.bradalia.audarwatch.model.AlertModel;
import com.bradalia.audarwatch.ui.alert.ClockSettingActivity;
import com.zjw.zhbraceletsdk.bean.AlarmInfo;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;

import java.util.ArrayList;
import java.util.List;

public class AlertAdapter extends BaseAdapter {
    private Context context;
    private List<AlertModel> alertModels;
    private View.OnClickListener listener;
    private ZhBraceletService mBleService = AppApplication.getZhBraceletService();
    private CommandManager mManager;
    /**
     * Parallel to alertModels: entry i describes the model at index i, so every add or remove has
     * to touch both lists at the same index.
     */
    ArrayList<AlarmInfo> alarmInfoList = null;

    class AlertViewHolder {
        TextView time;
        TextView mode;//星期几等
        ImageView status;//开关状态
        Button butdel;
    }


    public AlertAdapter(Context context, List<AlertModel> alertModels, CommandManager manager) {
        this.context = context;
        this.alertModels = alertModels;
        this.mManager = manager;
    }

    @Override
    public int getCount() {
        return alertModels == null ? 0 : alertModels.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AlertViewHolder alertViewHolder;
        // Rows are recycled: a new row inflates the layout and caches its views in a holder stored
        // as the tag, while a recycled row reads that holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_alert, parent, false);
            alertViewHolder = new AlertViewHolder();
            alertViewHolder.time = (TextView) convertView.findViewById(R.id.time);
            alertViewHolder.mode = (TextView) convertView.findViewById(R.id.mode);
            alertViewHolder.status = (ImageView) convertView.findViewById(R.id.status);
            alertViewHolder.butdel = (Button) convertView.findViewById(R.id.btnDelete);
            convertView.setTag(alertViewHolder);
        } else {
            alertViewHolder = (AlertViewHolder) convertView.getTag();
        }
        int hour = alertModels.get(position).getHour();
        int minute = alertModels.get(position).getMinute();
        // Single digits get a leading zero, so hour 9 and minute 5 show as 09:05.
        alertViewHolder.time.setText((hour < 10 ? "0" + hour : hour) + ":" + ((minute < 10) ? ("0" + minute) : minute));
        alertViewHolder.mode.setText(alertModels.get(position).getMode());
        setImgeStatus(alertModels.get(position).isStatus(), alertViewHolder.status);
        // A new listener is built on every bind so that it captures this row's position and
        // holder; the field only ever keeps the latest one.
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bit 7 (value 128) of the alarm data is the on/off switch, so turning on adds 128
                // and turning off subtracts it, leaving the day bits as they are; this needs the
                // bit to already match the model's previous status.
                boolean status = !alertModels.get(position).isStatus();
                alertModels.get(position).setStatus(status);
                setImgeStatus(status, alertViewHolder.status);
                AlarmInfo info = alarmInfoList.get(position);
                if (status) {
                    info.setAlarmtData(info.getAlarmtData() + 128);
                } else {
                    info.setAlarmtData(info.getAlarmtData() - 128);
                }
                alarmInfoList.set(position, info);
                if (AppApplication.isecgband) {
                    mBleService.saveAlarmData(alarmInfoList);
                }

                alertModels.get(position).save();
                mManager.setAlertClock(alertModels.get(position));
            }
        };
        alertViewHolder.status.setOnClickListener(listener);
        alertViewHolder.mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ClockSettingActivity.class);
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
        alertViewHolder.butdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The alarm is switched off and sent to the device before it is deleted. It is
                // then removed from both lists at the same index so they stay aligned, and
                // notifyDataSetChanged rebinds the rows so later handlers capture the shifted
                // positions.
                AlertModel model = alertModels.get(position);
                if (model != null) {
                    model.setStatus(false);
                }
                mManager.setAlertClock(model);
                model.delete();
                alertModels.remove(position);
                alarmInfoList.remove(position);
                if (AppApplication.isecgband) {
                    mBleService.saveAlarmData(alarmInfoList);
                }
                notifyDataSetChanged();//刷新数据
            }
        });
        return convertView;
    }

    private void setImgeStatus(boolean status, ImageView sta) {
        if (status) {
            sta.setImageResource(R.drawable.noti_switch_on);
        } else {
            sta.setImageResource(R.drawable.noti_switch_off);
        }
    }

    public void setAlertModels(List<AlertModel> alerts) {
        // alarmInfoList is rebuilt from scratch, so any earlier AlarmInfo entries are dropped.
        alarmInfoList = new ArrayList<>();
        this.alertModels = alerts;
        if (alertModels.size() != 0) {
            for (int i = 0; i < alertModels.size(); i++) {
                AlarmInfo info = new AlarmInfo();
                Log.i("naozhong", "闹钟信息:" + alertModels.get(i).getIdentifier() + alertModels.get(i).getHour() + alertModels.get(i).getMinute() + alertModels.get(i).getRepeat());
                info.setAlarmId(alertModels.get(i).getIdentifier());
                info.setAlarmtHour(alertModels.get(i).getHour());
                info.setAlarmtMin(alertModels.get(i).getMinute());
                //0 周日  1周六 2周五 3周四  4周三 5周二 6周一 7开关
                int alarmData = 0;
                // The model's repeat value is mapped to day bits: 128 gives 0, 127 gives 0x7f
                // (bits 0 to 6), 31 gives 0x7c (bits 2 to 6), and any other value leaves 0.
                if (alertModels.get(i).getRepeat() == 128) {
                    alarmData = 0;
                } else {
                    if (alertModels.get(i).getRepeat() == 127) {
                        alarmData = 0x7f;
                    } else {
                        if (alertModels.get(i).getRepeat() == 31) {
                            alarmData = 0x7c;
                        }
                    }

                }
                // An enabled alarm adds bit 7; for example, repeat 127 with status on gives 0x7f +
                // 128 = 255.
                if (alertModels.get(i).status){
                    alarmData +=128;
                }
                Log.i("ss00","sjokoamsjo0"+alarmData);
                info.setAlarmtData(alarmData);
                alarmInfoList.add(info);
            }
        }
        // The list is sent even when it is empty, which pushes an empty alarm list to the
        // bracelet.
        if (AppApplication.isecgband){
            mBleService.saveAlarmData(alarmInfoList);
        }
        notifyDataSetChanged();//刷新数据
    }

}

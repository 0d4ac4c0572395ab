package com.beltato.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltato.download.abst.ADownloadDisplayHelper;
import com.beltato.download.intf.IDownloadState;

/**
 * 下载状态工厂：每个状态一个 {@link IDownloadState} 对象，
 * 把点击和显示分发到帮助类对应的 onDownloadXxxClick / onDownloadXxxDisplay
 */
public class BaseDownloadStateFactory {

    public enum State {
        NEW(0), WAIT(1), CONNECTING(2), DOWNLOADING(3), PAUSING(4), PAUSED(5), CANCELING(6), FAILED(7), DOWNLOADED(8), NONE(9);

        private int mValue;

        State(int value) {
            mValue = value;
        }

        public int getIntValue() {
            return mValue;
        }
    }

    private static final DownloadState[] STATES = new DownloadState[State.values().length];

    static {
        for (State s : State.values()) {
            STATES[s.ordinal()] = new DownloadState(s);
        }
    }

    public static IDownloadState getState(State state) {
        return STATES[state.ordinal()];
    }

    private static class DownloadState implements IDownloadState {

        private final State mState;

        DownloadState(State state) {
            mState = state;
        }

        @Override
        public State getState() {
            return mState;
        }

        @Override
        public void onClick(BaseDownloadClickHelper<?> helper) {
            switch (mState) {
                case NEW: helper.onDownloadNewClick(); break;
                case WAIT: helper.onDownloadWaitClick(); break;
                case CONNECTING: helper.onDownloadConnectingClick(); break;
                case DOWNLOADING: helper.onDownloadingClick(); break;
                case PAUSING: helper.onDownloadPausingClick(); break;
                case PAUSED: helper.onDownloadPausedClick(); break;
                case CANCELING: helper.onDownloadCancelingClick(); break;
                case FAILED: helper.onDownloadFailedClick(); break;
                case DOWNLOADED: helper.onDownloadedClick(); break;
                default: helper.onDownloadNoneClick(); break;
            }
        }

        @Override
        public void display(ADownloadDisplayHelper<?> helper) {
            switch (mState) {
                case NEW: helper.onDownloadNewDisplay(); break;
                case WAIT: helper.onDownloadWaitDisplay(); break;
                case CONNECTING: helper.onDownloadConnectDisplay(); break;
                case DOWNLOADING: helper.onDownloadingDisplay(); break;
                case PAUSING: helper.onDownloadPausingDisplay(); break;
                case PAUSED: helper.onDownloadPausedDisplay(); break;
                case CANCELING: helper.onDownloadCancelingDisplay(); break;
                case FAILED: helper.onDownloadFailedDisplay(); break;
                case DOWNLOADED: helper.onDownloadedDisplay(); break;
                default: helper.onDownloadNoneDisplay(); break;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mState.ordinal());
        }

        public static final Parcelable.Creator<DownloadState> CREATOR = new Parcelable.Creator<DownloadState>() {
            @Override
            public DownloadState createFromParcel(Parcel source) {
                return STATES[source.readInt()];
            }

            @Override
            public DownloadState[] newArray(int size) {
                return new DownloadState[size];
            }
        };
    }
}

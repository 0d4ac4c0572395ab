/*
 * Builds a settings form at runtime from a JSON description of widgets, fills it from a saved JSON
 * config file, and writes the widgets' current values back to that file. The constructor stores
 * the two files and the callback, and picks the window type. onCreate inflates the fixed layout
 * and wires the save button, then initUIFile turns the UI text into a tree of LinearLayouts inside
 * the scroll view. During that parse, each edit text, check box and spinner is added to one of
 * three lists, keyed by its tag. These lists are the shared state that parseUIConfigFile reads
 * values into and generateUIConfigFile writes values from.
 */
package com.zalrezo.honeycomb.uidialog;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.JsonReader;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalrezo.gundam.coc.base.dialog.BaseDialog;
import com.zalrezo.honeycomb.ResourceUtil;
import com.zalrezo.mqm.MiscUtilities;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UIDialog extends BaseDialog {

	/**
	 * JSON text describing the widgets; it is read once in initUIFile.
	 */
	private File mUIFile;
	/**
	 * Holds one entry per registered widget: the widget's tag maps to its checked state, selected
	 * position or text.
	 */
	private File mUIConfigFile;
	private Context mContext;
	private Button mButtonSaveSetting;
	private ScrollView mScrollViewUI;
	/**
	 * Widgets registered by the parsers in document order; they stay empty until ParsUIFile has
	 * run, so config reading and writing must come after it.
	 */
	private ArrayList<CheckBox> mArrayListCheckBox = new ArrayList<CheckBox>();
	private ArrayList<Spinner> mArrayListSpinner = new ArrayList<Spinner>();
	private ArrayList<EditText> mArrayListEditText = new ArrayList<EditText>();
	private OnExitAppButtonClickListener mOnExitAppButtonClickListener;
	private IUIDialogCallBack mSaveCallBack;

	/**
	 * The window type is set here, before the dialog is first shown; which of the two system-level
	 * types is used depends only on the API level.
	 */
	public UIDialog(Context context, File UIFile, File UIConfigFile, IUIDialogCallBack saveCallBack) {
		super(context, ResourceUtil.getIdByName(context, "style", "Theme_Dialog"));
		mContext = context;
		mUIFile = UIFile;
		mUIConfigFile = UIConfigFile;
		mSaveCallBack = saveCallBack;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		} else {
			getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
		}
	}
	
	/**
	 * Forwards clicks to the listener given to setOnExitAppButtonClickListener; it does nothing
	 * while that listener is null.
	 */
	private View.OnClickListener onExitAppListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mOnExitAppButtonClickListener != null) {
				mOnExitAppButtonClickListener.onClick(v);
			}
		}
	};
	
	/**
	 * Writes the config first; saveCallBack and dismiss run only if the write did not throw. On
	 * failure the stack trace is printed and the dialog stays open.
	 */
	private View.OnClickListener onSaveSettingListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				generateUIConfigFile(mUIConfigFile);
				if (mSaveCallBack != null) {
					mSaveCallBack.saveCallBack();
				}
				// dismiss is overridden below, so saving fires saveCallBack and then
				// dismissCallBack, in that order.
				dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * The order matters: initView needs the views from setContentView, and initUIFile needs
	 * mScrollViewUI from initView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getIdByName(mContext, "layout", "dialog_uidialog"));
		setDialogSize();
		initView();
		initUIFile();
	}

	/**
	 * findViewById only finds these ids after setContentView has inflated dialog_uidialog;
	 * resource ids are resolved by name through ResourceUtil.
	 */
	private void initView() {
		mButtonSaveSetting = (Button) findViewById(ResourceUtil.getIdByName(mContext, "id", "uidialog_button_savesetting"));
		mScrollViewUI = (ScrollView) findViewById(ResourceUtil.getIdByName(mContext, "id", "uidialog_scrollview"));
		mButtonSaveSetting.setOnClickListener(onSaveSettingListener);
	}

	/**
	 * Builds the form, overlays any saved values, then rewrites the config so that it has a key
	 * for every current widget, including ones the old file did not have.
	 */
	private void initUIFile() {
		MiscUtilities misc = new MiscUtilities();
		String JsonUI = misc.LoadUIFile(mUIFile.getAbsolutePath(), true);
		LinearLayout linearLayout = ParsUIFile(JsonUI);
		// An empty result, for example when parsing failed early, leaves the layout's original
		// scroll view content in place.
		if (linearLayout.getChildCount() > 0) {
			// A ScrollView may host only one direct child, so the existing one is removed before
			// the built layout is added.
			mScrollViewUI.removeViewAt(0);
			mScrollViewUI.addView(linearLayout);
		}
		// If a key is missing, getInt/getBoolean/getString throws and the remaining widgets keep
		// their parsed defaults. Spinners are read before check boxes and edit texts, so a missing
		// spinner key stops everything after it.
		try {
			parseUIConfigFile(mUIConfigFile);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			generateUIConfigFile(mUIConfigFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the layout of the last top-level key that starts with the ui_activity string; other
	 * top-level keys are skipped. Any exception is swallowed, and the layout held so far is
	 * returned, which is the empty initial one if none finished.
	 */
	private LinearLayout ParsUIFile(String JsonUI) {
		JsonReader reader = new JsonReader(new StringReader(JsonUI));
		LinearLayout verticalLayout = new LinearLayout(getContext());
		try {
			reader.beginObject();
			while (reader.hasNext()) {
				String activityName = reader.nextName();
				if (activityName.startsWith(getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_activity")))) {
					verticalLayout = ParMainLayout(reader);
				} else {
					reader.skipValue();
				}
			}
			reader.endObject();
			reader.close();
		} catch (Exception e) {
		}
		return verticalLayout;
	}

	/**
	 * Top-level container: a vertical, full-size layout whose children follow the key order of the
	 * object. Nested ui_linearlayout entries become horizontal rows. Unknown keys are skipped, so
	 * that the reader stays aligned on the next name.
	 */
	private LinearLayout ParMainLayout(JsonReader reader) throws IOException {
		LinearLayout verticalLayout = new LinearLayout(getContext());
		verticalLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		verticalLayout.setOrientation(LinearLayout.VERTICAL);
		reader.beginObject();
		while (reader.hasNext()) {
			String widgetName = reader.nextName();
			if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_linearlayout")).equalsIgnoreCase(widgetName)) {
				LinearLayout horizontalLayout = ParsHorizontalLayout(reader);
				verticalLayout.addView(horizontalLayout);
			} else if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_textview")).equalsIgnoreCase(widgetName)) {
				TextView textView = ParsTextView(reader);
				verticalLayout.addView(textView);
			} else if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_edittext")).equalsIgnoreCase(widgetName)) {
				EditText editText = ParsEditText(reader);
				verticalLayout.addView(editText);
			} else if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_checkbox")).equals(widgetName)) {
				CheckBox parsCheckBox = ParsCheckBox(reader);
				verticalLayout.addView(parsCheckBox);
			} else if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_spinner")).equalsIgnoreCase(widgetName)) {
				Spinner Spinner = ParSpinner(reader);
				verticalLayout.addView(Spinner);
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
		return verticalLayout;

	}

	/**
	 * Horizontal row, vertically centred; it calls itself for nested ui_linearlayout entries, so
	 * rows can nest to any depth the JSON has.
	 */
	private LinearLayout ParsHorizontalLayout(JsonReader reader) throws IOException {
		LinearLayout horizontalLayout = new LinearLayout(getContext());
		horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
		horizontalLayout.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		horizontalLayout.setLayoutParams(layoutParams);
		reader.beginObject();
		while (reader.hasNext()) {
			String widgetName = reader.nextName();
			if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_linearlayout")).equalsIgnoreCase(widgetName)) {
				horizontalLayout.addView(ParsHorizontalLayout(reader));
			} else if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_textview")).equalsIgnoreCase(widgetName)) {
				TextView textView = ParsTextView(reader);
				horizontalLayout.addView(textView);
			} else if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_edittext")).equalsIgnoreCase(widgetName)) {
				EditText editText = ParsEditText(reader);
				horizontalLayout.addView(editText);
			} else if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_checkbox")).equals(widgetName)) {
				CheckBox parsCheckBox = ParsCheckBox(reader);
				horizontalLayout.addView(parsCheckBox);
			} else if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_spinner")).equalsIgnoreCase(widgetName)) {
				Spinner Spinner = ParSpinner(reader);
				horizontalLayout.addView(Spinner);
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
		return horizontalLayout;
	}

	/**
	 * Display-only text; it is not added to any list, so its content is never saved to or loaded
	 * from the config file.
	 */
	private TextView ParsTextView(JsonReader reader) throws IOException {
		TextView textView = new TextView(getContext());
		textView.setGravity(Gravity.CENTER);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(layoutParams);
		// Starts at the normal size, so a missing or ignored ui_textsize attribute keeps this
		// value.
		textView.setTextSize(getInteger(ResourceUtil.getIdByName(mContext, "integer", "ui_textSize_normal")));
		reader.beginObject();
		while (reader.hasNext()) {
			String attributeName = reader.nextName();
			if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_name")).equalsIgnoreCase(attributeName)) {
				String name = reader.nextString();
				textView.setTag(name);
			} else if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_textview_textcontent")).equalsIgnoreCase(
					attributeName)) {
				String content = reader.nextString();
				textView.setText(content);
			} else if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_textsize")).equalsIgnoreCase(attributeName)) {
				// Three cases: a size above ui_textsize_min is used as given; a size at or below
				// the minimum is raised to the minimum; a size equal to ui_textSize_default leaves
				// the normal size unchanged.
				int textSize = reader.nextInt();
				if (textSize > getInteger(ResourceUtil.getIdByName(mContext, "integer", "ui_textsize_min"))) {
					textView.setTextSize(textSize);
				} else if (textSize != getInteger(ResourceUtil.getIdByName(mContext, "integer", "ui_textSize_default"))) {
					textView.setTextSize(getInteger(ResourceUtil.getIdByName(mContext, "integer", "ui_textsize_min")));
				}
			} else if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_layout_height")).equalsIgnoreCase(attributeName)) {
				// Height and width are applied only when they are greater than the
				// ui_default_height/ui_default_width resource values; any other value keeps
				// wrap_content.
				int height = reader.nextInt();
				if (height > getInteger(ResourceUtil.getIdByName(mContext, "integer", "ui_default_height"))) {
					textView.setHeight(height);
				}
			} else if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_layout_width")).equalsIgnoreCase(attributeName)) {
				int width = reader.nextInt();
				if (width > getInteger(ResourceUtil.getIdByName(mContext, "integer", "ui_default_width"))) {
					textView.setWidth(width);
				}
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
		return textView;
	}

	/**
	 * Single-line input field; it is registered in mArrayListEditText, so its tag becomes a config
	 * key holding its text.
	 */
	private EditText ParsEditText(JsonReader reader) throws IOException {
		EditText editText = new EditText(getContext());
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		editText.setLayoutParams(layoutParams);
		editText.setTextSize(getInteger(ResourceUtil.getIdByName(mContext, "integer", "ui_textSize_normal")));
		editText.setSingleLine(true);
		reader.beginObject();
		while (reader.hasNext()) {
			String attributeName = reader.nextName();
			if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_name")).equalsIgnoreCase(attributeName)) {
				String name = reader.nextString();
				editText.setTag(name);
			} else if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_edittext_hintcontent")).equalsIgnoreCase(attributeName)) {
				String hintContent = reader.nextString();
				editText.setHint(hintContent);
			} else if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_textsize")).equalsIgnoreCase(attributeName)) {
				int textSize = reader.nextInt();
				if (textSize > getInteger(ResourceUtil.getIdByName(mContext, "integer", "ui_textsize_min"))) {
					editText.setTextSize(textSize);
				} else if (textSize != getInteger(ResourceUtil.getIdByName(mContext, "integer", "ui_textSize_default"))) {
					editText.setTextSize(getInteger(ResourceUtil.getIdByName(mContext, "integer", "ui_textsize_min")));
				}
			} else if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_layout_height")).equalsIgnoreCase(attributeName)) {
				int height = reader.nextInt();
				if (height > getInteger(ResourceUtil.getIdByName(mContext, "integer", "ui_default_height"))) {
					editText.setHeight(height);
				}
			} else if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_layout_width")).equalsIgnoreCase(attributeName)) {
				int width = reader.nextInt();
				if (width > getInteger(ResourceUtil.getIdByName(mContext, "integer", "ui_default_width"))) {
					editText.setWidth(width);
				}
			} else if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_edittext_maxlength"))
					.equalsIgnoreCase(attributeName)) {
				// Zero or a negative value leaves the length unlimited; a positive value replaces
				// the field's whole filter array with a single length filter.
				int maxLenth = reader.nextInt();
				if (maxLenth > 0) {
					InputFilter[] filters = { new InputFilter.LengthFilter(maxLenth) };
					editText.setFilters(filters);
				}
			} else if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_edittext_inputnumber"))
					.equalsIgnoreCase(attributeName)) {
				// A non-boolean value makes nextBoolean throw without consuming the token, so
				// skipValue consumes it and onlyNumber stays false.
				boolean onlyNumber = false;
				try {
					onlyNumber = reader.nextBoolean();
				} catch (Exception e) {
					reader.skipValue();
				}
				if (onlyNumber) {
					editText.setInputType(InputType.TYPE_CLASS_NUMBER);
				}
			} else if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_edittext_defaultcontent")).equalsIgnoreCase(
					attributeName)) {
				// Initial text; parseUIConfigFile later overwrites it when the config file has
				// this field's tag.
				String defaultText = reader.nextString();
				editText.setText(defaultText);
			} else {
				reader.skipValue();
			}
		}
		mArrayListEditText.add(editText);
		reader.endObject();
		return editText;
	}

	/**
	 * Check box whose tag becomes a config key holding its boolean checked state; it starts with
	 * the normal text size.
	 */
	private CheckBox ParsCheckBox(JsonReader reader) throws IOException {
		CheckBox checkBox = new CheckBox(getContext());
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		checkBox.setLayoutParams(layoutParams);
		checkBox.setTextSize(getInteger(ResourceUtil.getIdByName(mContext, "integer", "ui_textSize_normal")));
		reader.beginObject();
		while (reader.hasNext()) {
			String attributeName = reader.nextName();
			if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_name")).equalsIgnoreCase(attributeName)) {
				String name = reader.nextString();
				checkBox.setTag(name);
			} else if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_checkbox_hintcontent")).equalsIgnoreCase(
					attributeName)) {
				String content = reader.nextString();
				checkBox.setText(content);
			} else if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_checkbox_checked")).equalsIgnoreCase(attributeName)) {
				// Reads a JSON boolean; any other value type makes nextBoolean throw, which ends
				// parsing in ParsUIFile.
				boolean state = reader.nextBoolean();
				if (state) {
					checkBox.setChecked(true);
				} else {
					checkBox.setChecked(false);
				}
			} else if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_textsize")).equalsIgnoreCase(attributeName)) {
				int textSize = reader.nextInt();
				if (textSize > getInteger(ResourceUtil.getIdByName(mContext, "integer", "ui_textsize_min"))) {
					checkBox.setTextSize(textSize);
				} else if (textSize != getInteger(ResourceUtil.getIdByName(mContext, "integer", "ui_textSize_default"))) {
					checkBox.setTextSize(getInteger(ResourceUtil.getIdByName(mContext, "integer", "ui_textsize_min")));
				}
			} else if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_layout_height")).equalsIgnoreCase(attributeName)) {
				int height = reader.nextInt();
				if (height > getInteger(ResourceUtil.getIdByName(mContext, "integer", "ui_default_height"))) {
					checkBox.setHeight(height);
				}
			} else if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_layout_width")).equalsIgnoreCase(attributeName)) {
				int width = reader.nextInt();
				if (width > getInteger(ResourceUtil.getIdByName(mContext, "integer", "ui_default_width"))) {
					checkBox.setWidth(width);
				}
			} else {
				reader.skipValue();
			}
		}
		// The check box is added to the list whatever its attributes were; its value is later
		// looked up by its tag.
		mArrayListCheckBox.add(checkBox);
		reader.endObject();
		return checkBox;
	}

	/**
	 * Drop-down list: its items come from a JSON string array, and the config stores the selected
	 * position rather than the item text.
	 */
	private Spinner ParSpinner(JsonReader reader) throws IOException {
		Spinner spinner = new Spinner(getContext());
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		spinner.setLayoutParams(layoutParams);
		reader.beginObject();
		while (reader.hasNext()) {
			String attributeName = reader.nextName();
			// spinner的items
			ArrayList<String> itemList = new ArrayList<String>();
			if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_name")).equalsIgnoreCase(attributeName)) {
				String name = reader.nextString();
				spinner.setTag(name);
			} else if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_spinner_items")).equalsIgnoreCase(attributeName)) {
				// Each string in the array becomes one item, in array order; an empty array still
				// sets an adapter with no items.
				reader.beginArray();
				while (reader.hasNext()) {
					String item = reader.nextString();
					itemList.add(item);
				}
				reader.endArray();
				ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, itemList);
				arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(arrayAdapter);
			} else if (getContext().getString(ResourceUtil.getIdByName(mContext, "string", "ui_spinner_defaultitem"))
					.equalsIgnoreCase(attributeName)) {
				// The index is applied without checking the item count; if setSelection throws,
				// the first item is selected.
				int position = reader.nextInt();
				try {
					spinner.setSelection(position, true);
				} catch (Exception e) {
					spinner.setSelection(0);
				}
			}

			else {
				reader.skipValue();
			}
		}
		reader.endObject();
		mArrayListSpinner.add(spinner);
		return spinner;
	}

	/**
	 * Only an existing regular file is read; otherwise every widget keeps the value it got from
	 * the UI description.
	 */
	private void parseUIConfigFile(File UIConfigFile) throws JSONException {
		if (UIConfigFile != null && UIConfigFile.exists() && !UIConfigFile.isDirectory()) {
			String json = null;
			try {
				json = FileUtils.readFileToString(UIConfigFile, "UTF-8");
			} catch (IOException e) {
				e.printStackTrace();
			}
			JSONObject propObject = new JSONObject(json);
			// getInt, getBoolean and getString throw JSONException when a tag is missing or has
			// the wrong type, and that ends the whole overlay.
			for (Spinner spinner : mArrayListSpinner) {
				String tag = spinner.getTag().toString();
				int position = propObject.getInt(tag);
				spinner.setSelection(position);
			}
			for (CheckBox checkBox : mArrayListCheckBox) {
				boolean isChecked = propObject.getBoolean(checkBox.getTag().toString());
				checkBox.setChecked(isChecked);
			}
			for (EditText editText : mArrayListEditText) {
				String text = propObject.getString(editText.getTag().toString());
				editText.setText(text);
			}
		}
	}

	/**
	 * Builds a fresh object from all three lists and replaces the file's whole content, so keys
	 * with no matching widget are dropped. Widgets with the same tag overwrite each other in list
	 * order: check boxes, then spinners, then edit texts.
	 */
	private void generateUIConfigFile(File UIConfigFile) throws Exception {
		if (UIConfigFile != null && !UIConfigFile.isDirectory()) {
			JSONObject optionJsonObject = new JSONObject();
			for (CheckBox checkBox : mArrayListCheckBox) {
				optionJsonObject.put(checkBox.getTag().toString(), checkBox.isChecked());
			}
			for (Spinner spinner : mArrayListSpinner) {
				// getSelectedItemPosition gives -1 when the spinner has no selection, for example
				// when it has no items.
				optionJsonObject.put(spinner.getTag().toString(), spinner.getSelectedItemPosition());
			}
			for (EditText editText : mArrayListEditText) {
				optionJsonObject.put(editText.getTag().toString(), editText.getText().toString());
			}
			FileUtils.writeStringToFile(UIConfigFile, optionJsonObject.toString(), "UTF-8");
		}
	}

	/**
	 * Every size threshold above comes from an integer resource looked up by name, so the limits
	 * can be changed without touching this class.
	 */
	private int getInteger(int resId) {
		return getContext().getResources().getInteger(resId);
	}

	/**
	 * dismissCallBack runs before the window is dismissed, on every dismiss and not only after a
	 * save.
	 */
	@Override
	public void dismiss() {
		if (mSaveCallBack != null) {
			mSaveCallBack.dismissCallBack();
		}
		super.dismiss();
	}

	/**
	 * showCallBack runs before super.show, so it fires even on a repeated show call.
	 */
	@Override
	public void show() {
		if (mSaveCallBack != null) {
			mSaveCallBack.showCallBack();
		}
		super.show();
	}

	public void setOnExitAppButtonClickListener(OnExitAppButtonClickListener onExitAppButtonClickListener) {
		this.mOnExitAppButtonClickListener = onExitAppButtonClickListener;
	}
	
	/**
	 * Recomputes the dialog size with the inherited setDialogSize; the caller is expected to
	 * invoke it when the configuration changes.
	 */
	public void configurationChanged() {
		setDialogSize();
	}
	
	public interface OnExitAppButtonClickListener {
		public void onClick(View v);
	}
	
	/**
	 * Lifecycle hooks: saveCallBack runs after the config has been written successfully,
	 * dismissCallBack runs before each dismiss, and showCallBack runs before each show.
	 */
	public interface IUIDialogCallBack {
		public void saveCallBack();

		public void dismissCallBack();

		public void showCallBack();
	}

}

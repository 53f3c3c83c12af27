/*
 * Runs the label editor screen. It shows one label in a LabelView, with a title bar, a paged tool
 * zone of label, insert and property panels, and an inline text-input panel. Button handlers build
 * or change controls and pass them to the label. Image, logo, data-sheet, speech and OCR pickers
 * return through callback objects that call back into this activity. Changes arrive as flag bits
 * that onChangeFlags, refreshToolbar and refreshPropertyPanel handle, and the property panel holds
 * its bits until it can be seen. A label to open is passed in static fields set before launch and
 * used up in onCreate.
 */
package com.syrovia.weida_label.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.core.tools.ocr.OcrFiles;
import app.core.tools.ocr.OcrRecognizer;
import app.res.AttrIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;
import app.scan.HuaweiScanner;

import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.cloud.label.OpenedLabels;
import com.syrovia.common.DzToast;
import com.syrovia.common.Permissions;
import com.syrovia.editor.EditorObject;
import com.syrovia.editor.ObservableList;
import com.syrovia.editor.engine.DzChangeEngine;
import com.syrovia.editor.engine.ProviderChangeEngine;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.label.control.ContentControl;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.control.TextControl;
import com.syrovia.editor.label.manager.ControlContainer;
import com.syrovia.editor.label.manager.SelectionManager;
import com.syrovia.editor.label.manager.ManagerListener;
import com.syrovia.editor.label.manager.selector.ContentAction;
import com.syrovia.editor.label.view.LabelView;
import com.syrovia.editor.ChangeListeners.ChangeListener;
import com.syrovia.editor.ChangeListeners.DzChangeAware;
import com.syrovia.editor.ChangeListeners.EditListChange;
import com.syrovia.editor.sheet.PageIndicator;
import com.syrovia.editor.property.ControlSelection;
import com.syrovia.manager.DzPrinterManager;
import com.syrovia.view.AppResources;
import com.syrovia.view.DialogUtils;
import com.syrovia.view.DzActivity;
import com.syrovia.view.DzEditText;
import com.syrovia.view.DzFrameLayout;
import com.syrovia.view.DzListView;
import com.syrovia.view.DzPagerAdapter;
import com.syrovia.view.InputDialog;
import com.syrovia.view.KeyboardUtils;
import com.syrovia.view.PrinterListActivity;
import com.syrovia.view.TitleBarLayoutHelper;
import com.syrovia.view.ViewUtils;
import com.syrovia.view.menu.ItemAdapter;
import com.syrovia.weida_label.manager.GlobalManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("HandlerLeak")
public class EditorActivity extends DzActivity implements ControlContainer, LabelView.LabelViewListener {
	LabelView labelView;
	View pagerBar;
	/**
	 * One radio per tab, indexed 0 to 3; switchPage uses the same index for the pager, which holds
	 * only the first three panels, so index 3 never becomes a pager page.
	 */
	RadioButton[] pagerRadios = new RadioButton[4];
	/**
	 * Index of the tab now shown; switchPage also reads it as the start point of the indicator-bar
	 * animation.
	 */
	int currentPage = 0;
	int zoomLevel = 100;
	boolean ready = false;
	final boolean isReady() {
		return ready;
	}
	private ViewPager toolZonePager;
	private DzPagerAdapter toolZoneAdapter;
	private DzListView propertyList;
	private ItemAdapter propertyMenuAdapter;
	private ControlSelection controlSummary;
	/**
	 * Set of control classes behind the property menu last built, compared by refreshPropertyPanel
	 * to decide between rebuilding the list adapter and a plain refresh.
	 */
	private HashMap<Class<?>, Boolean> shownControlTypes;
	/**
	 * Flag bits merged by postRefresh while a delayed update is queued; zero means nothing is
	 * queued, so the next nonzero call posts a new runnable.
	 */
	protected int pendingUpdateFlags;
	/**
	 * Property-panel flags saved while the panel is not attached or not visible, replayed on the
	 * next refreshPropertyPanel call.
	 */
	protected int pendingPropertyFlags;
	protected int pendingToolFlags;
	protected boolean toolZoneActive;

	DzEditText inputEditText;
	/**
	 * Control whose text the input panel is editing; non-null exactly while the input panel is in
	 * use, as isEditingInput reports.
	 */
	protected BaseControl editingControl;
	protected ContentAction.TextCallback inputCallback;
	/**
	 * Kept between pickImage and onActivityResult so the chosen image reaches the control that
	 * asked for it.
	 */
	protected ManagerListener.Callback pendingPickCallback;
	/**
	 * Static handoff from launchWithLabel to onCreate, cleared once loaded so a later launch does
	 * not reopen the same label.
	 */
	protected static EditorObject openingLabel;
	protected static String openingLabelName;
	private View mainTitle, inputTitle, titleDelete, titleZoomIn, titleZoomOut, titleUndo, titleRedo;
	private ImageView titleMultiple, toolActionImageMultiple;
	private TextView toolActionTextMultiple;
	private View mainContainerPage;
	private TextView pageInfo;
	private View pageLeft, pageRight;

	/**
	 * The final engine and listeners are built here so they exist before onCreate wires them to
	 * the label view.
	 */
	public EditorActivity() {
		changeEngine = new ProviderChangeEngine();
		changeListener = new EditorSelectionListener(this);
		engineChangeListener = new EditorProviderListener(this);
	}
	public void loadLabels() {
		LabelsManager.sCloudLabels.refreshCloudLabelsList(false);
	}
	protected boolean isEditingInput() {
		return editingControl != null;
	}
	protected void refreshPageInfo() {
		PageIndicator info = getLabel().getImageInfo();
		// Labels with no page info hide the whole page navigator; otherwise the arrows are enabled
		// only when a previous or next page exists.
		if (info == null) {
			mainContainerPage.setVisibility(View.GONE);
		} else {
			ViewUtils.setTextContent(pageInfo, info.toString());
			pageLeft.setEnabled(info.hasPrevious());
			pageRight.setEnabled(info.hasNext());

			mainContainerPage.setVisibility(View.VISIBLE);
		}
	}

	protected void updateSelectionModeIcons() {
		// The icons offer the other mode: in any mode other than Single they show the single icon
		// and text, in Single the multiple ones.
		if (labelView.getSelectionManager().getSelectionMode() != SelectionManager.SelectionMode.Single) {
			ViewUtils.setImageContent(titleMultiple, DrawableIds.toolbtn_single);
			ViewUtils.setImageContent(toolActionImageMultiple, DrawableIds.toolact_single);
			ViewUtils.setTextContent(toolActionTextMultiple, StringIds.tool_action_single);
		} else {
			ViewUtils.setImageContent(titleMultiple, DrawableIds.toolbtn_multiple);
			ViewUtils.setImageContent(toolActionImageMultiple, DrawableIds.toolact_multiple);
			ViewUtils.setTextContent(toolActionTextMultiple, StringIds.tool_action_multiple);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// Image chosen from the gallery picker started by pickImage; the stored callback is
			// cleared whatever the result, so a later result cannot reach an old caller.
			case 1:
				if (resultCode == RESULT_OK && pendingPickCallback != null) {
					Uri imageUri = data.getData();
					pendingPickCallback.onItemPairChanged(this, imageUri);
				}
				pendingPickCallback = null;
				break;
			case 2:
				// A successful result runs OCR on the image file from OcrFiles; the loading dialog
				// is passed to OcrCallback, which owns it from this point.
				if (resultCode == RESULT_OK) {
					Dialog pd = DialogUtils.createLoadingDialog(this, StringIds.msg_watting_recognize);
					pd.show();
					OcrRecognizer.recognize(this,
							OcrFiles.getImageFile(getApplicationContext()).getAbsolutePath(),
							new OcrCallback(this, pd));
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_editor);

		labelView = (LabelView) findViewById(ViewIds.main_container_label_editor);
		labelView.setGlobalManager(GlobalManager.sGlobalManager);
		labelView.setEditorManager(this);

		// Stays true when the recent label is loaded by name, and then decides whether the screen
		// opens on the property tab.
		boolean waitLabels = true;
		if (openingLabel != null) {
			labelView.loadLabel(openingLabel);
			openingLabel = null;
			waitLabels = false;
		} else {
			// With no label handed over, the most recently opened file is reloaded, and
			// openingLabelName, if set, is used as an index path to preselect one control.
			String fileName = OpenedLabels.getRecentOpened();

			labelView.loadLabelByName(fileName);
			if (!TextUtils.isEmpty(openingLabelName)) {
				BaseControl c = getLabel().findControlByIndexPath(openingLabelName);
				labelView.getSelectionManager().select(c);
			}
			openingLabelName = null;
		}

		pagerBar = findViewById(ViewIds.pager_bar);
		pagerRadios[0] = (RadioButton) findViewById(ViewIds.pager_radio_label);
		pagerRadios[1] = (RadioButton) findViewById(ViewIds.pager_radio_insert);
		pagerRadios[2] = (RadioButton) findViewById(ViewIds.pager_radio_property);
		pagerRadios[3] = (RadioButton) findViewById(ViewIds.pager_radio_content);

		toolZonePager = (ViewPager) findViewById(ViewIds.tool_zone_pager);
		inputEditText = (DzEditText) findViewById(ViewIds.input_content_editor);
		inputEditText.addTextChangedListener(new EditWatcher(this));

		mainTitle = findViewById(ViewIds.title_main);
		inputTitle = findViewById(ViewIds.title_input);
		TitleBarLayoutHelper.applyTitleBarLayout(inputTitle, this);

		titleDelete = findViewById(ViewIds.title_delete);
		titleZoomIn = findViewById(ViewIds.title_zoom_in);
		titleZoomOut = findViewById(ViewIds.title_zoom_out);
		titleUndo = findViewById(ViewIds.title_undo);
		titleRedo = findViewById(ViewIds.title_redo);
		titleMultiple = (ImageView) findViewById(ViewIds.title_multiple);
		toolActionImageMultiple = (ImageView) findViewById(ViewIds.tool_action_image_multiple);
		toolActionTextMultiple = (TextView) findViewById(ViewIds.tool_action_text_multiple);

		mainContainerPage = findViewById(ViewIds.main_container_page);
		pageInfo = (TextView) findViewById(ViewIds.tv_pageinfo);
		pageLeft = findViewById(ViewIds.iv_pageleft);
		pageRight = findViewById(ViewIds.iv_pageright);

		// Pager order must match the pagerRadios indexes: 0 label, 1 insert, 2 property.
		toolZoneAdapter = new DzPagerAdapter();
		toolZoneAdapter.addView(findViewById(ViewIds.tool_zone_label));
		toolZoneAdapter.addView(findViewById(ViewIds.tool_zone_insert));
		propertyList = (DzListView) findViewById(ViewIds.tool_zone_property);
		toolZoneAdapter.addView(propertyList);
		propertyMenuAdapter = new ItemAdapter();
		propertyList.setAdapter(propertyMenuAdapter);
		toolZonePager.setAdapter(toolZoneAdapter);
		toolZonePager.setOnPageChangeListener(new EditorPageChangeListener(this));
		((DzFrameLayout) findViewById(ViewIds.pbar_container)).setOnSizeChangedListener(new EditorLayoutListener(this));

		labelView.setEventListener(this);
		changeEngine.addListener(engineChangeListener);
		loadLabels();
		OcrRecognizer.initAccessToken(getApplicationContext(), new OcrInitCallback(this));

		// Opens on the insert tab when a label was handed in or nothing is selected; only a
		// reloaded label with a selection opens on the property tab.
		if (!waitLabels || !getLabel().getLabelManager().hasSelection()) {
			this.switchPage(1, false);
		} else {
			this.switchPage(2, false);
		}
	}

	public void onEditorLeftClick(View view) {
		// Step mode is switched off before the label gets a move of -1; the right handler does the
		// same with +1.
		ContentControl.useUnitStep = false;
		getLabel().canDrag(-1);
	}

	public void onEditorPageClick(View view) {
		showPageNoDialog(this, getLabel());
	}

	public void onEditorRightClick(View view) {
		ContentControl.useUnitStep = false;
		getLabel().canDrag(1);
	}

	public void onInputCancelClick(View v) {
		// The cancel path calls onItemChanged without the text, unlike finish, which passes the
		// typed text; a null view leaves the keyboard as it is.
		if (isEditingInput())
			inputCallback.onItemChanged(v);
		hideInputPanel(v != null);
	}

	public void onInputFinishClick(View v) {
		if (isEditingInput())
			inputCallback.onItemPairChanged(v, inputEditText.getText().toString());
		hideInputPanel(v != null);
	}

	public void onInsertDegreeClick(View v) {
		// New degree text controls start with the default degree string, centred horizontally,
		// then go through the usual insert offset and selection.
		TextControl c = new TextControl(getLabel().getLabelManager());
		c.setContent(AppResources.getString(StringIds.default_degree_content));
		c.setContentType(ContentControl.ContentType.Degree);
		c.setHorAlignment(BaseControl.HorizontalAlignment.Center);
		addControl(c);
	}

	public void onInsertImageClick(View v) {
		pickImage(getLabel(), new ImagePickCallback(this));
	}

	public void onInsertLogoClick(View v) {
		pickLogo(getLabel(), new LogoPickCallback(this));
	}

	public void onInsertOcrClick(View v) {
		Permissions.request(this, "android.permission.CAMERA", new CameraLaunchCallback(this));
	}

	public void onInsertScanClick(View v) {
		new HuaweiScanner().scan(v.getContext(),
				new EditorCallback(this));
	}

	public void onInsertSpeechClick(View v) {
		DzSpeechActivity.launch(this, new EditorTextInputCallback(this));
	}

	public void onInsertToolClick(View v) {
		// The view's tag holds the id of the control to add; if the label finds no control,
		// addControl ignores the null.
		String key = (String) v.getTag();
		BaseControl control = getLabel().findControlById(key);
		addControl(control);
	}

	public void onPagerContentClick(View v) {
		// The four tab handlers skip the switch when their tab is already current; tab 3 only
		// applies content and never changes currentPage.
		if (currentPage != 3) {
			switchPage(3, true);
		}
	}

	public void onPagerInsertClick(View view) {
		if (currentPage != 1) {
			switchPage(1, true);
		}
	}

	public void onPagerLabelClick(View view) {
		if (currentPage != 0) {
			switchPage(0, true);
		}
	}

	public void onPagerPropertyClick(View view) {
		if (currentPage != 2) {
			switchPage(2, true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen resets the label view, which covers changes made by pickers or
		// other screens.
		labelView.resetLabel(false);
	}

	public void onToolActCopyClick(View view) {
		SelectionManager sm = labelView.getSelectionManager();
		ObservableList selection = sm.getSelectedControls();
		List<BaseControl> nc = new ArrayList<BaseControl>();
		// Walks the selection from the end; each duplicate is moved by 2 in x and y, and only
		// copies the parent accepted are kept and marked read-only.
		for (int i = selection.size() - 1; i >= 0; i--) {
			Object item = selection.get(i);
			if (item instanceof BaseControl) {
				BaseControl c = (BaseControl) item;
				BaseControl c2 = c.duplicate();
				if (c2 != null) {
					c2.setX(c.getX() + 2);
					c2.setY(c.getY() + 2);
					if (c.getParent().addChild(c2)) {
						c2.setReadOnly(true);
						nc.add(c2);
					}
				}
			}
		}
		// When at least one copy was made, the selection is replaced by the copies, and movement
		// is unlocked with a toast if the lock was on.
		if (!nc.isEmpty()) {
			sm.clearSelection();
			for (BaseControl c : nc) {
				sm.select(c);
			}
			if (getLabel().setLockMovement(false)) {
				DzToast.showResourceText(StringIds.DzLabelEditor_lockMovement_is_unlocked);
			}
		}
	}

	public void onToolActLockClick(View view) {
		// countControls(true) and countControls(false) back the lock and unlock actions, each
		// followed by its matching toast.
		getLabel().countControls(true);
		DzToast.showResourceText(StringIds.DzLabelEditor_lockMovement_children_locked);
	}

	public void onToolActNewClick(View view) {
		runAfterSaveCheck(new RunPopupHandler(this));
	}

	public void onToolActOpenClick(View view) {
		runAfterSaveCheck(new LabelsReadyRunnable(this));
	}

	public void onToolActSaveAsClick(View view) {
		RenameLabelCallback callback = new RenameLabelCallback(this);
		// Suggests the next unused local name based on the current label name, for example a fresh
		// variant when the current name is taken.
		String value = LabelsManager.sLocalLabels.getNextUnusedName(labelView.getLabelName());
		InputDialog.InputDialogParams params = new InputDialog.InputDialogParams(StringIds.dzp_label_name, value, AppResources.toText(StringIds.dzp_label_name));
		InputDialog.show(this, StringIds.dzp_label_name, StringIds.DzLabelEditor_label_name_cant_empty, params, callback);
	}

	public void onToolActSaveClick(View view) {
		// saveLabel(null) saves to the current file; the toast reports the boolean result.
		if (saveLabel(null))
			DzToast.showResourceText(StringIds.msg_label_save_success);
		else
			DzToast.showResourceText(StringIds.msg_label_save_failed);
	}

	public void onToolActUnlockClick(View view) {
		getLabel().countControls(false);
		DzToast.showResourceText(StringIds.DzLabelEditor_lockMovement_children_unlocked);
	}

	public void onToolBtnDeleteClick(View view) {
		getLabel().selectParentControl();
	}

	public void onToolBtnMultipleClick(View view) {
		// Toggles between Single and Multiple; any mode other than Single goes to Single.
		if (labelView.getSelectionManager().getSelectionMode() == SelectionManager.SelectionMode.Single) {
			labelView.getSelectionManager().setSelectionMode(SelectionManager.SelectionMode.Multiple);
			DzToast.showResourceText(StringIds.DzLabelEditor_selectionMode_is_multiple);
		} else {
			labelView.getSelectionManager().setSelectionMode(SelectionManager.SelectionMode.Single);
			DzToast.showResourceText(StringIds.DzLabelEditor_selectionMode_is_single);
		}
	}

	public void onToolBtnPrintClick(View v) {
		// With no printer connected the printer list opens instead of the print popup, along with
		// a toast asking to connect first.
		if (DzPrinterManager.isDisconnected()) {
			PrinterListActivity.checkPermissionsThenOpen(this, null);
			DzToast.showResourceText(StringIds.msg_connect_printer_first);
		} else {
			showPopup(new PrintPopupView(this, labelView));
		}
	}

	public void onToolBtnRedoClick(View view) {}

	public void onToolBtnUndoClick(View view) {}

	public void onToolBtnZoomInClick(View view) {
		labelView.getSelectionManager().boldFonts();
	}
	public void onToolBtnZoomOutClick(View view) {
		labelView.getSelectionManager().italicFonts();
	}
	protected void runAfterSaveCheck(final Runnable r) {
		// Only a dirty change engine shows the three-button dialog: save passes r to
		// ConfirmClickListener, don't-save passes r to RunOnClickListener, and the third button
		// gets a no-op listener; a clean label runs r at once.
		if (changeEngine.isDirty()) {
			AlertDialog dlg = DialogUtils.createThreeButtonDialog(this, StringIds.str_enquirement, StringIds.msg_label_save_confirm, new ConfirmClickListener(this, r),
					new RunOnClickListener(this, r), new NoOpClickListener(this));
			DialogUtils.setButtonText(dlg, DialogInterface.BUTTON_POSITIVE, StringIds.str_save);
			DialogUtils.setButtonText(dlg, DialogInterface.BUTTON_NEUTRAL, StringIds.str_notsave);
			DialogUtils.setButtonText(dlg, DialogInterface.BUTTON_NEGATIVE, StringIds.str_thinking);
		} else {
			r.run();
		}
	}
	protected void requestRefresh(int f) {
		// Tool flags are stored here, while postRefresh(0) adds no bits to pendingUpdateFlags.
		pendingToolFlags |= f;
		postRefresh(0);
	}

	protected void postRefresh(int f) {
		// Batches refreshes: only a call made while no bits are pending posts the 10 ms runnable,
		// and later calls just merge bits, e.g. postRefresh(0x20) then postRefresh(1) leave 0x21
		// for one queued runnable.
		if (pendingUpdateFlags == 0) {
			pendingUpdateFlags |= f;
			labelView.postDelayed(new PendingUpdateRunnable(this), 10);
		} else {
			pendingUpdateFlags |= f;
		}
	}
	public void onChangeFlags(int flags) {
		// Bit 1 refreshes the selection-mode icons and bit 0x1000 the page navigator; other bits
		// are ignored here.
		if ((flags & 1) != 0) {
			updateSelectionModeIcons();
		}

		if ((flags & 0x1000) != 0) {
			refreshPageInfo();
		}
	}
	@Override
	public void onControlClicked(LabelView v, BaseControl.HitResult h) {}

	@Override
	public void superBackPressed() {
		// Back is delayed until the dirty check has run, and LabelReloadTask carries out what
		// follows.
		runAfterSaveCheck(new LabelReloadTask(this));
	}

	// runs the inherited behaviour once the save check is done
	void callSuperBackPressed() {
		super.superBackPressed();
	}

	protected void refreshPropertyPanel(int flags) {
		// Flags are saved and the work is skipped while the list is detached, or while the tool
		// zone is inactive and the property tab is not shown; the saved bits are merged into the
		// next real run.
		if (propertyList.getWindowToken() == null) {
			pendingPropertyFlags |= flags;
			return;
		} else if (!toolZoneActive && currentPage != 2) {
			pendingPropertyFlags |= flags;
			return;
		}

		flags |= pendingPropertyFlags;
		pendingPropertyFlags = 0;
		// Bit 0x20 rebuilds the selection summary and menu; without it only applyState runs on the
		// summary already built.
		if ((flags & 0x20) != 0) {
			controlSummary = new ControlSelection(getLabel());
			HashMap<Class<?>, Boolean> temp = new HashMap<Class<?>, Boolean>();
			for (BaseControl c : controlSummary.controls) {
				temp.put(c.getClass(), true);
			}
			// The adapter is set again only when the set of control classes changes, e.g. going
			// from {TextControl} to {TextControl, another class}; the same classes only refresh
			// the list.
			boolean recreate = shownControlTypes == null || shownControlTypes.size() != temp.size();
			if (!recreate) {
				for (Class<?> clz : temp.keySet()) {
					if (!shownControlTypes.containsKey(clz)) {
						recreate = true;
						break;
					}
				}
			}

			shownControlTypes = temp;
			propertyMenuAdapter.setItemsFromAdapter(controlSummary.buildMenu());
			if (recreate) {
				propertyList.setAdapter(propertyMenuAdapter);
			} else {
				propertyList.refresh();
			}
		} else {
			controlSummary.applyState(flags);
		}
	}

	protected LabelControl getLabel() {
		return labelView.getLabelControl();
	}

	public void refreshToolbar(int flags) {
		SelectionManager sm = labelView.getSelectionManager();
		// Button states come from the selection manager and the undo engine, so this must run
		// after any change to either.
		titleDelete.setEnabled(!sm.isSelectionEmpty());
		titleZoomIn.setEnabled(sm.canBoldFonts());
		titleZoomOut.setEnabled(sm.canItalicFonts());
		titleUndo.setEnabled(changeEngine.canUndo());
		titleRedo.setEnabled(changeEngine.canRedo());

		refreshPropertyPanel(flags);
		// While editing text with a control whose selected type is not First, content is pushed to
		// all selected items; if that fails, the input is finished with the typed text and the
		// keyboard is hidden.
		if (isEditingInput() && editingControl.getSelectedType() != SelectionManager.SelectedType.First) {
			if (!ContentAction.ContentApplyHelper.applyToAll(labelView.getSelectedItems())) {
				onInputFinishClick(inputEditText);
			}
		}
	}


	public static void launchWithLabel(Context context, EditorObject label) {
		// Stores the label statically before launch, because onCreate of the new activity reads
		// and clears it.
		EditorActivity.openingLabel = label;
		DzActivity.launchWithCallback(EditorActivity.class, context, null);
	}

	protected void setToolZoneActive(boolean active) {
		// Work runs only on a real change, and turning it on catches up on icons and on property
		// flags saved while inactive.
		if (active != toolZoneActive) {
			toolZoneActive = active;
			if (active) {
				updateSelectionModeIcons();
				refreshPropertyPanel(0);
			}
		}
	}

	public static void openEditorWithLabelName(Context context, String labelName) {
		EditorActivity.openingLabelName = labelName;
		DzActivity.launchWithCallback(EditorActivity.class, context, null);
	}

	public static void showPageNoDialog(Context context, final LabelControl lc) {
		PageIndicator pi = lc.getImageInfo();
		// Labels without page info show no dialog; otherwise the dialog is filled with the current
		// page number.
		if (pi == null)
			return;
		InputDialog.InputDialogParams params = new InputDialog.InputDialogParams(StringIds.DzLabelEditor_pageNo_prop_name,
				"" + pi.current, AppResources.toText(StringIds.DzLabelEditor_pageNo_prop_name), 2);
		PageNumberInputHandler callback = new PageNumberInputHandler(pi, lc);
		InputDialog.show(context, StringIds.DzLabelEditor_pageNo_prop_name, StringIds.DzLabelEditor_pageNo_hint_info, params, callback);
	}
	@Override
	public boolean pickImage(BaseControl c, ManagerListener.Callback pickCallback) {
		try {
			// 从图片库获取图片
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			// Callback is stored before starting the picker so onActivityResult request 1 can find
			// it; it is cleared again if the launch throws.
			pendingPickCallback = pickCallback;
			startActivityForResult(intent, 1);
			return true;
		} catch (Exception e) {
			pendingPickCallback = null;
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean showChoices(BaseControl c, Object value,
					 Iterable<?> value2, int resId, ManagerListener.Callback doCallback) {
		// The choice list is built by ProgressTaskCallbacks and pushed onto this activity; the
		// method always reports true.
		ProgressTaskCallbacks callbacks = new ProgressTaskCallbacks(this, this, value, value2, resId, doCallback);
		callbacks.push(this);
		return true;
	}

	protected void hideInputPanel(boolean hideKeyboard) {
		// Clearing editingControl ends input mode for isEditingInput and refreshToolbar.
		editingControl = null;
		inputCallback = null;
		if (hideKeyboard) {
			KeyboardUtils.hideKeyboardView(inputEditText);
		}
		inputTitle.setVisibility(View.GONE);
		mainTitle.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean applyText(BaseControl c, String defText, ContentAction.TextCallback inputCallback) {
		// Switching to a different control first commits the text in progress through the old
		// callback; opening input from idle swaps the main title for the input title. Only a
		// change of control resets the text and shows the keyboard.
		if (c != editingControl) {
			if (isEditingInput()) {
				this.inputCallback.onItemPairChanged(inputEditText, inputEditText.getText().toString());
				this.editingControl = null;
				this.inputCallback = null;
			} else {
				mainTitle.setVisibility(View.GONE);
				inputTitle.setVisibility(View.VISIBLE);
			}

			inputEditText.setText(defText);
			KeyboardUtils.showKeyboardDelayed(inputEditText);
		}
		// Asking again for the same control only replaces the callback and keeps the text already
		// typed.
		this.editingControl = c;
		this.inputCallback = inputCallback;
		return true;
	}

	protected boolean saveLabel(String fileName) {
		boolean success = true;
		// A null or empty name saves in place, and any other name saves as a new file.
		if (TextUtils.isEmpty(fileName)) {
			success = labelView.getLabelControl().saveToFile(false);
		} else {
			success = labelView.saveAs(fileName);
		}
		if (!success) {
			return false;
		}

		// Dirty state and the label lists are updated only after a successful write, so a failed
		// save still counts as unsaved.
		changeEngine.setDirty(false);
		LabelsManager.sLocalLabels.onLabelChanged(getLabel());
		OpenedLabels.onLabelOpened(labelView.getFileName(), labelView.getFileName());
		return true;
	}

	@Override
	public boolean selectDataSheet(BaseControl c, String defText, ManagerListener.Callback okCallback) {
		DataFileGroupList.start(this, new InputDataCallback(this, okCallback));
		return true;
	}
	@Override
	public boolean pickLogo(BaseControl c, ManagerListener.Callback doCallback) {
		LogoListActivity.launch(this, new LogoCallback(this, doCallback));
		return true;
	}

	protected void switchPage(int id, boolean animated) {
		// Tab 3 has no pager page: its radio is set back to the current tab and only the selected
		// content is applied.
		if (id == 3) { // 特殊处理
			pagerRadios[currentPage].setChecked(true);
			ContentAction.ContentApplyHelper.applyToAll(labelView.getSelectedItems()); // 让 value 参数更新到属性
			return;
		}

		int orgPage = currentPage;
		// Re-selecting the current tab turns off animation, so the bar jumps with a zero-length
		// animation.
		if (currentPage != id) {
			currentPage = id;
		} else {
			animated = false;
		}

		pagerRadios[id].setChecked(true);
		if (toolZonePager.getCurrentItem() != id) {
			toolZonePager.setCurrentItem(id, animated);
		}
		// The indicator bar slides from the old radio's left edge to the new one's and stays there
		// through setFillAfter.
		int toLeft = pagerRadios[id].getLeft();
		int fromLeft = pagerRadios[orgPage].getLeft();
		TranslateAnimation animation = new TranslateAnimation(fromLeft,
				toLeft, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(animated ? 200: 0);
		pagerBar.startAnimation(animation);

		switch (id) {
			case 0:
				updateSelectionModeIcons();
				break;
			case 2:
				refreshPropertyPanel(0);
				break;
		}
	}

	protected void addControl(BaseControl c) {
		insertControl(c, true);
	}

	protected int insertCount = 0;
	protected void insertControl(BaseControl c, boolean append) {
		if (c == null) {
			return;
		}

		LabelControl lc = getLabel();
		// shift each inserted control a little so they don't stack exactly on top of each other
		float offset = insertCount % 10 * 1 + (insertCount >= 10 ? 2.5f : 2);
		insertCount++;
		c.setX(offset);
		c.setY(offset);
		if (append)
			lc.addChild(c);
		else
			lc.insertChild(0, c);

		// Clearing and then setting the selection makes the new control the only one selected.
		lc.setSelectedControl(null);
		lc.setSelectedControl(c);
		if (lc.setLockMovement(false)) {
			DzToast.showResourceText(StringIds.DzLabelEditor_lockMovement_is_unlocked);
		}
	}

	@Override
	public void onLabelSwitched(LabelView labelView, LabelControl oldLabel, LabelControl newLabel) {
		// Listeners move from the old label to the new one so that only the label on screen drives
		// the toolbar and the undo engine.
		if (oldLabel != null) {
			oldLabel.removeListener(changeListener);
			oldLabel.getSelectionManager().removeListener(changeListener);
			oldLabel.getSelectionManager().removeListener((EditListChange) engineChangeListener);
			oldLabel.removeListener(changeEngine);
		}

		if (newLabel != null) {
			newLabel.addListener(changeListener);
			newLabel.getSelectionManager().addListener(changeListener);
			newLabel.getSelectionManager().addListener((EditListChange) engineChangeListener);
			newLabel.addListener((ChangeListener) changeEngine);
		}
		refreshToolbar(4131);
		onChangeFlags(0xFFFFFFFF);
		// Loading a label is not an edit, so dirty state and undo type are reset after the full
		// refresh.
		changeEngine.setDirty(false);
		changeEngine.setUndoType(DzChangeEngine.UndoType.None);
	}

	public void showSelectionSummary(String txt, int type) {
		String title = AppResources.format(StringIds.title_scan_content, new Object[]{txt});
		// The scanned text is shown in the title, and the insert-as menu comes from the
		// ScanInsertAs attribute list, pushed as a ControlInsertAction.
		List menu = AppResources.getTextList(AttrIds.ScanInsertAs, 0);
		ControlInsertAction action = new ControlInsertAction(this, this, title, menu, type, txt);
		action.push(this);
	}

	protected final DzChangeEngine changeEngine;
	protected final ChangeListener changeListener;
	protected final DzChangeAware engineChangeListener;
}

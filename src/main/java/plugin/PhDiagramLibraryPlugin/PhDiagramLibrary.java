/*
 * Bridges Cordova JavaScript calls to a PhDiagramView. execute sends each action name to a
 * handler. The two parameter handlers replace the shared unitData. The two init handlers run on
 * the UI thread. They read the frame size, work out scale from the display width, create the
 * layout once and build a new diagram view from the current unitData. show rotates that view and
 * adds it to the layout, and dismiss removes it. Parameters must be set before init for the view
 * to get them, and init must run before show, because show uses diagramView and layout without
 * null checks. Each handler replies with {responseType: id, detail: {...}}.
 */
package plugin.PhDiagramLibraryPlugin;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.Display;
import android.widget.LinearLayout;

import jp.co.belvinor.ph.diagram.sdk.PhDiagramConst;
import jp.co.belvinor.ph.diagram.sdk.sources.PhDiagramView;
import jp.co.belvinor.ph.diagram.sdk.sources.PhUnitData;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhDiagramLibrary extends CordovaPlugin {
    /**
     * Each parameter call replaces this whole object. If init runs first, it gets this empty
     * instance.
     */
    PhUnitData unitData = new PhUnitData();
    /**
     * Stays null until an init call has run on the UI thread.
     */
    PhDiagramView diagramView = null;
    LinearLayout layout = null;
    /**
     * Screen pixels per frame unit, equal to display width divided by frameWidth. The init
     * handlers set it.
     */
    Float scale = 1.0f;
    /**
     * Frame sizes are in caller units and are multiplied by scale to get pixels. show reads them
     * as left by the last init call.
     */
    Float frameWidth = 0.0f;
    Float frameHeight = 0.0f;

    /**
     * Keys of the JSON reply: detail holds either result or error, and responseType holds a
     * ResponseType id.
     */
    static final String jsonResultString = "result";
    static final String jsonErrorString = "error";
    static final String jsonDetailString = "detail";
    static final String jsonCallBackTypeString = "responseType";

    public PhDiagramLibrary() {
        super();
    }

    /**
     * Returns false only for an unknown action, which tells Cordova the action was not handled. It
     * returns true for the UI-thread actions before their runnables run, and those reply later
     * through callbackContext.
     */
    @Override
    public boolean execute(String action, JSONArray args,
                           CallbackContext callbackContext)
            throws JSONException {

        boolean flg = true;

        switch (action) {
            case "setParam":
                setParam(args, callbackContext);
                break;
            case "setSimpleParam":
                setSimpleParam(args, callbackContext);
                break;
            case "show":
                show(args, callbackContext);
                break;
            case "dismiss":
                dismiss(args, callbackContext);
                break;
            case "initView":
                initView(args, callbackContext);
                break;
            case "initSimpleView":
                initSimpleView(args, callbackContext);
                break;
            default:
                flg = false;
        }

        return flg;
    }

    /**
     * The literal "null" gives null. Any other text gives true only for "true" in any letter case,
     * and false otherwise. Callers that store the result in a primitive boolean throw a
     * NullPointerException on "null", and their catch turns it into an ERROR reply.
     */
    private Boolean convertBoolean(String readString) {
        Boolean retBool = null;

        if (!"null".equals(readString)) {
            retBool = Boolean.parseBoolean(readString);
        }

        return retBool;
    }

    /**
     * "null" gives null. Text that is not a number makes Double.parseDouble throw
     * NumberFormatException, which the callers' catch blocks do not include.
     */
    private Double convertDouble(String readString) {
        Double retDouble = null;

        if (!"null".equals(readString)) {
            retDouble = Double.parseDouble(readString);
        }

        return retDouble;
    }

    /**
     * Works like convertDouble. A null frameWidth or frameHeight later fails on unboxing in the
     * scale math, which is caught as a NullPointerException.
     */
    private Float convertFloat(String readString) {
        Float retFloat = null;
        if (!"null".equals(readString)) {
            retFloat = Float.parseFloat(readString);
        }
        return retFloat;
    }

    /**
     * Reads 14 positional string arguments. Index 1 holds an OperationMode ordinal, so the caller
     * must follow that enum's order. A JSONException or a "null" value is turned into an ERROR
     * result; other parse failures are not caught here.
     */
    protected void setParam(JSONArray args, CallbackContext callbackContext) {
        // On failure the reply stays empty or partly filled, and it is still sent, with ERROR
        // status.
        final JSONObject response = new JSONObject();
        boolean flag = true;

        try {
            Boolean isR32 = convertBoolean(args.getString(0));
            Double setTemp = convertDouble(args.getString(2));
            Double outTemp = convertDouble(args.getString(3));
            Double compFrequency = convertDouble(args.getString(4));
            Double levA = convertDouble(args.getString(5));
            Double levB = convertDouble(args.getString(6));
            Double outerTpPipeTemp = convertDouble(args.getString(7));
            Double outerPipeTemp = convertDouble(args.getString(8));
            Double innerTpPipeTemp = convertDouble(args.getString(9));
            Double innerPipeTemp = convertDouble(args.getString(10));
            Double dischargeTemp = convertDouble(args.getString(11));
            String ocName = args.getString(12);
            String icName = args.getString(13);
            PhDiagramConst.OperationMode operationMode = PhDiagramConst.OperationMode.values()[Integer.parseInt(args.getString(1))];


            // Fresh data reaches a diagram only through the next initView or initSimpleView, since
            // those are the calls that pass unitData.
            unitData = new PhUnitData();
            unitData.setParam(isR32, operationMode,setTemp,outTemp,compFrequency,levA,levB,outerTpPipeTemp,outerPipeTemp,innerTpPipeTemp,innerPipeTemp,dischargeTemp,ocName,icName);

            response.accumulate(jsonCallBackTypeString, ResponseType.setParam.id);
            JSONObject detail = new JSONObject();
            detail.accumulate(jsonResultString, true);
            response.accumulate(jsonDetailString, detail);
        } catch (JSONException | NullPointerException e) {

            flag = false;
        }

        // Status shows only whether reading the arguments and building the JSON worked.
        PluginResult.Status status = PluginResult.Status.ERROR;
        if (flag) {
            status = PluginResult.Status.OK;
        }

        PluginResult result = new PluginResult(status, response);
        callbackContext.sendPluginResult(result);
    }

    /**
     * Reads 11 positional strings. Index 0 is isR32 and index 1 is an OperationMode ordinal.
     * Indexes 2–8 are temperatures plus subCool and dischargeSuperHeat, and 9–10 are the unit
     * names. It calls the shorter PhUnitData.setParam overload.
     */
    protected void setSimpleParam(JSONArray args,
                                  CallbackContext callbackContext) {
        final JSONObject response = new JSONObject();
        boolean flag = true;

        try {
            // isR32 is a primitive here, so "null" becomes an ERROR reply, while setParam passes a
            // null Boolean on to PhUnitData.
            boolean isR32 = convertBoolean(args.getString(0));
            Double setTemp = convertDouble(args.getString(2));
            Double outTemp = convertDouble(args.getString(3));
            Double outerTpPipeTemp = convertDouble(args.getString(4));
            Double innerTpPipeTemp = convertDouble(args.getString(5));
            Double dischargeTemp = convertDouble(args.getString(6));
            Double subCool = convertDouble(args.getString(7));
            Double dischargeSuperHeat = convertDouble(args.getString(8));
            String ocName = args.getString(9);
            String icName = args.getString(10);
            PhDiagramConst.OperationMode operationMode = PhDiagramConst.OperationMode.values()[Integer.parseInt(args.getString(1))];


            unitData = new PhUnitData();
            unitData.setParam(isR32, operationMode,setTemp,outTemp,outerTpPipeTemp,innerTpPipeTemp,dischargeTemp,subCool,dischargeSuperHeat,ocName,icName);

            response.accumulate(jsonCallBackTypeString, ResponseType.setSimpleParam.id);
            JSONObject detail = new JSONObject();
            detail.accumulate(jsonResultString, true);
            response.accumulate(jsonDetailString, detail);
        } catch (JSONException | NullPointerException e) {
            flag = false;
        }

        PluginResult.Status status = PluginResult.Status.ERROR;
        if (flag) {
            status = PluginResult.Status.OK;
        }

        PluginResult result = new PluginResult(status, response);
        callbackContext.sendPluginResult(result);
    }

    /**
     * The data argument is not read. The work runs on the UI thread because it changes views.
     */
    protected void show(JSONArray data, final CallbackContext callbackContext) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                boolean result = true;
                JSONObject response = new JSONObject();
                try {
                    // The view was built with its width and height swapped, so a 90° turn brings
                    // it back to the frame's shape. For example, with frameWidth 300, frameHeight
                    // 400 and scale 3.6, translationX = -1440 + 1080 = -360 px.
                    diagramView.setRotation(90);
                    diagramView.setTranslationX((-frameHeight*scale)+(frameWidth*scale));
                    // A view that is already in the layout is not added again.
                    if (diagramView.getParent() == null) {
                        layout.addView(diagramView);
                    }
                    response.accumulate(jsonCallBackTypeString, ResponseType.show.id);
                    JSONObject detail = new JSONObject();
                    detail.accumulate(jsonResultString, true);
                    response.accumulate(jsonDetailString, detail);
                } catch (JSONException e) {
                    // Sets result to false, which leads to an ERROR status below.
                    result &= false;
                }
                PluginResult.Status status = PluginResult.Status.ERROR;
                if (result) {
                    status = PluginResult.Status.OK;
                }
                PluginResult pluginResult = new PluginResult(status, response);
                callbackContext.sendPluginResult(pluginResult);
            }
        };

        Activity activity = cordova.getActivity();
        activity.runOnUiThread(r);
    }

    /**
     * The arguments are not read. Only the diagram view is removed, and the layout stays attached
     * to the activity for later init or show calls.
     */
    protected void dismiss(JSONArray data, CallbackContext callbackContext) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                boolean result = true;
                JSONObject response = new JSONObject();
                try {
                    // Before any init call, nothing is removed, but the reply is still OK.
                    if (layout != null && diagramView != null) {
                        layout.removeView(diagramView);
                    }
                    response.accumulate(jsonCallBackTypeString, ResponseType.dismiss.id);
                    JSONObject detail = new JSONObject();
                    detail.accumulate(jsonResultString, true);
                    response.accumulate(jsonDetailString, detail);
                } catch (JSONException e) {
                    result &= false;
                }
                PluginResult.Status status = PluginResult.Status.ERROR;
                if (result) {
                    status = PluginResult.Status.OK;
                }
                PluginResult pluginResult = new PluginResult(status, response);
                callbackContext.sendPluginResult(pluginResult);
            }
        };

        Activity activity = cordova.getActivity();
        activity.runOnUiThread(r);
    }

    /**
     * Positional strings: 0 and 1 are the x and y offsets, 2 and 3 are frameWidth and frameHeight,
     * 4 is a SummaryDisplayMode ordinal, and 5–7 are visibility flags. All parsing runs inside the
     * UI-thread runnable, so argument errors show up in the reply, not in execute.
     */
    protected void initView(JSONArray args, CallbackContext callbackContext) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                boolean result = true;
                JSONObject response = new JSONObject();
                try {
                    Float xOffset = convertFloat(args.getString(0));
                    Float yOffset = convertFloat(args.getString(1));
                    // The shared frame fields are written before the rest is checked. So a later
                    // failure still leaves the new sizes for show to use.
                    frameWidth = convertFloat(args.getString(2));
                    frameHeight = convertFloat(args.getString(3));
                    boolean visiblePinchInZoom = convertBoolean(args.getString(5));
                    boolean visibleSwipeUpwardFlick = convertBoolean(args.getString(6));
                    boolean visibleSwipeDownwardFlick = convertBoolean(args.getString(7));

                    PhDiagramView.SummaryDisplayMode mode = PhDiagramView.SummaryDisplayMode.values()[Integer.parseInt(args.getString(4))];

                    Activity activity = cordova.getActivity();
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    // Float division, for example a display width of 1080 px and frameWidth 300
                    // give 3.6. A zero frameWidth gives Infinity, not an exception.
                    scale = size.x / frameWidth;
                    // The layout is created and placed only on the first init. Offsets and size
                    // from later calls do not move or resize it. Its params are a square,
                    // frameHeight*scale on each side, for example 400 * 3.6 = 1440 px.
                    if (null == layout) {
                        layout = new LinearLayout(activity);
                        layout.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams llparam = new LinearLayout.LayoutParams((int) (frameHeight * scale), (int) (frameHeight * scale));
                        layout.setTranslationX(xOffset * scale);
                        layout.setTranslationY(yOffset * scale);
                        activity.addContentView(layout, llparam);
                    }

                    // The old view is taken out before it is replaced. The new one is not added
                    // here, so nothing shows until show is called.
                    if( diagramView != null ) {
                        layout.removeView( diagramView );
                    }

                    // Width is frameHeight*scale and height is frameWidth*scale, for example 1440
                    // x 1080 px. This swap matches the 90° rotation applied in show.
                    RectF viewFrameRect = new RectF(0, 0, frameHeight * scale, frameWidth * scale);

                    diagramView = new PhDiagramView(cordova.getContext());
                    // The library's error code is sent raw in detail.error. Status stays OK
                    // whatever the code is, so the caller must check detail.error.
                    PhDiagramConst.ErrorNo err = diagramView.initView(viewFrameRect, unitData, mode, visiblePinchInZoom, visibleSwipeUpwardFlick,
                            visibleSwipeDownwardFlick);

                    response.accumulate(jsonCallBackTypeString, ResponseType.initView.id);
                    JSONObject detail = new JSONObject();
                    detail.accumulate(jsonErrorString, err.getRawValue());
                    response.accumulate(jsonDetailString, detail);
                } catch (JSONException | NullPointerException e) {
                    result &= false;
                }
                PluginResult.Status status = PluginResult.Status.ERROR;
                if (result) {
                    status = PluginResult.Status.OK;
                }
                PluginResult pluginResult = new PluginResult(status, response);
                callbackContext.sendPluginResult(pluginResult);
            }
        };

        Activity activity = cordova.getActivity();
        activity.runOnUiThread(r);
    }

    /**
     * Same flow as initView, but with only two flags (indexes 5 and 6). It calls
     * PhDiagramView.initSimpleView, and the reply uses id 5.
     */
    protected void initSimpleView(JSONArray args, CallbackContext callbackContext) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                boolean result = true;
                JSONObject response = new JSONObject();
                try {
                    Float xOffset = convertFloat(args.getString(0));
                    Float yOffset = convertFloat(args.getString(1));
                    frameWidth = convertFloat(args.getString(2));
                    frameHeight = convertFloat(args.getString(3));
                    boolean visiblePinchInZoom = convertBoolean(args.getString(5));
                    boolean visibleSwipeUpwardFlick = convertBoolean(args.getString(6));
                    PhDiagramView.SummaryDisplayMode mode = PhDiagramView.SummaryDisplayMode.values()[Integer.parseInt(args.getString(4))];

                    Activity activity = cordova.getActivity();
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    // Same scale rule as initView: display width in pixels divided by frameWidth.
                    scale = size.x / frameWidth;
                    if (null == layout) {
                        layout = new LinearLayout(activity);
                        layout.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams llparam = new LinearLayout.LayoutParams((int) (frameHeight * scale), (int) (frameHeight * scale));
                        layout.setTranslationX(xOffset * scale);
                        layout.setTranslationY(yOffset * scale);
                        activity.addContentView(layout, llparam);
                    }

                    if( diagramView != null ) {
                        layout.removeView( diagramView );
                    }

                    // Swapped dimensions, as in initView, to match the 90° rotation in show.
                    RectF viewFrameRect = new RectF(0, 0, frameHeight * scale, frameWidth * scale);

                    diagramView = new PhDiagramView(cordova.getContext());
                    PhDiagramConst.ErrorNo err = diagramView.initSimpleView(viewFrameRect, unitData, mode, visiblePinchInZoom, visibleSwipeUpwardFlick);

                    response.accumulate(jsonCallBackTypeString, ResponseType.initSimpleView.id);
                    JSONObject detail = new JSONObject();
                    detail.accumulate(jsonErrorString, err.getRawValue());
                    response.accumulate(jsonDetailString, detail);
                } catch (JSONException | NullPointerException e) {
                    result &= false;
                }

                PluginResult.Status status = PluginResult.Status.ERROR;
                if (result) {
                    status = PluginResult.Status.OK;
                }
                PluginResult pluginResult = new PluginResult(status, response);
                callbackContext.sendPluginResult(pluginResult);
            }
        };

        Activity activity = cordova.getActivity();
        activity.runOnUiThread(r);
    }

    /**
     * Each handler puts its id into the reply's responseType. The ids are set explicitly, so the
     * numbers JavaScript receives do not depend on declaration order.
     */
    protected enum ResponseType {
        setParam(0),
        setSimpleParam(1),
        show(2),
        dismiss(3),
        initView(4),
        initSimpleView(5);

        private int id;

        ResponseType(int id) {
            this.id = id;
        }
    }
}

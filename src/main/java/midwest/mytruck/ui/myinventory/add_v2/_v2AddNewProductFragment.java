/*
 * Form for creating a new inventory product, with an optional photo from the camera or the
 * gallery. Picking an image first passes runtime permission checks, then onActivityResult stores
 * the image Uri and sets readyToUpload. Saving validates the required fields; if an image is
 * pending it is uploaded as multipart first, and saveProduct runs only after the server accepts
 * it. saveProduct sends all form fields plus imageName as a JSON Entity and, on success, returns
 * to HomeActivity. imageName is shared by both steps: it starts as "no_image.png" and is replaced
 * by a generated name just before upload.
 */
package midwest.mytruck.ui.myinventory.add_v2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import midwest.mytruck.R;
import midwest.mytruck.model.DefaultResponse;
import midwest.mytruck.model.Entity;
import midwest.mytruck.model.User;
import midwest.mytruck.remote.ApiUtils;
import midwest.mytruck.remote.LIService;
import midwest.mytruck.ui.GoBackListener;
import midwest.mytruck.ui.home.HomeActivity;
import midwest.mytruck.utils.PrefManager;
import midwest.mytruck.utils.RealPathUtils;
import midwest.mytruck.utils.Util;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class _v2AddNewProductFragment extends Fragment {
    /**
     * The permission codes 100 and 101 tell the two callbacks apart in onRequestPermissionsResult,
     * and 1001 and 1002 tell the two pickers apart in onActivityResult.
     */
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    private static final int MY_GALLERY_PERMISSION_CODE = 101;
    private static final int CAMERA_REQUEST = 1001;
    private static final int GALLERY_REQUEST = 1002;


    private static final String TAG = _v2AddNewProductFragment.class.getSimpleName();

    private Activity activity;

    private Button takePictureBtn;
    private Button chooseFromGalleryBtn;
    private ImageView mSelectedImageView;
    private EditText title;
    private EditText quantity;
    private EditText sku;
    private EditText fcc;
    private EditText oe;
    private EditText poNumber;
    /**
     * Holds the required fields checked by isValid, namely title, quantity and sku; it is filled
     * after initView has found them.
     */
    private EditText[] editTexts;
    private EditText vendorName;
    private EditText price;
    Button saveButton;

    View view;
    /**
     * This name is sent when no photo was uploaded. uploadImageToServer overwrites it with the
     * generated name, so the saved product refers to the file name the server received.
     */
    String imageName = "no_image.png";
    private LIService service;
    KProgressHUD progressHUD;
    private String finalPath = "";
    DecimalFormat df = new DecimalFormat("0.00");
    GoBackListener goBackListener;
    /**
     * Set by onActivityResult: a gallery content Uri, or the MediaStore Uri of a camera thumbnail.
     */
    Uri selectedImageUri = null;
    /**
     * Set to true by a successful pick and to false by a cancelled one; addProduct uses it to
     * decide whether to upload before saving.
     */
    private boolean readyToUpload = false;
    private String imageFilePath = null;
    /**
     * Chooses how uploadImageToServer turns selectedImageUri into a file path.
     */
    boolean isFromCamera = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement GoBackListener, otherwise this cast throws
        // ClassCastException when the fragment is attached.
        goBackListener = (GoBackListener) context;
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment__v2_add_new_product, container, false);

        service = ApiUtils.getLIService();
        progressHUD = Util.getProgressBar(getContext(), "Loading");

        initView();

        // This must run after initView, or the array would hold nulls.
        editTexts = new EditText[]{title, quantity, sku};

        takePictureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();

            }
        });

        chooseFromGalleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImage();

            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProduct();
            }
        });
        return view;
    }

    private void addProduct() {
        if (!isValid()) {
            Toast.makeText(getContext(), "Please check all fields", Toast.LENGTH_SHORT).show();
            return;
        }
        // With a pending image, the product is saved only from the upload callback, so the record
        // never names an image the server did not accept.
        if (readyToUpload) {
            uploadImageToServer();
        } else {
            saveProduct();
        }

    }

    private void saveProduct() {
        User user = PrefManager.getUser();
        if (user == null) {
            Util.doLogout(getContext());
            return;
        }

        String titleStr = title.getText().toString();
        String quantityStr = quantity.getText().toString();
        String skuStr = sku.getText().toString();
        String fccStr = fcc.getText().toString();
        String oeStr = oe.getText().toString();
        String poNumberStr = poNumber.getText().toString();
        String vendorNameStr = vendorName.getText().toString();

        String priceNumberStr = price.getText().toString();
        // An empty price is sent as "0.0"; the other optional fields are sent as empty strings.
        if (TextUtils.isEmpty(priceNumberStr))
            priceNumberStr = "0.0";

        Entity entity = new Entity();
        entity.setLogin(user.getUsername());
        entity.setPassword(user.getPassword());
        entity.setQuantity(quantityStr);
        entity.setFcc(fccStr);
        entity.setSku(skuStr);
        entity.setOe(oeStr);
        entity.setPoNumber(poNumberStr);
        entity.setVendorName(vendorNameStr);
        entity.setPrice(priceNumberStr);
        entity.setTitle(titleStr);
        entity.setImage(imageName);

        // The guard avoids showing the HUD twice when the save is reached from the upload path.
        if (!progressHUD.isShowing())
            progressHUD.show();

        Log.d(TAG, "addNewProduct: title = " + titleStr);
        service.addMwkProductInventory(new Gson().toJson(entity)).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                if (progressHUD.isShowing())
                    progressHUD.dismiss();
                // The callback can arrive after the fragment was detached, and then it does
                // nothing beyond closing the HUD.
                if (getActivity() == null) return;
                DefaultResponse responseObj = response.body();
                // Retrofit leaves the body null for a non-2xx response, so that case is reported
                // as a generic error.
                if (responseObj == null) {
                    Toast.makeText(activity, "Error while adding product", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(activity, "" + responseObj.getErrorMessage(), Toast.LENGTH_SHORT).show();

                if (responseObj.getSuccess()) {
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    intent.putExtra("TAB", 1);
                    // CLEAR_TOP with an existing HomeActivity clears the screens above it,
                    // including this form.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);

                } else {
                    Toast.makeText(getContext(), "Something went wrong try again", Toast.LENGTH_SHORT).show();
                }
                Log.e(TAG, "onResponse: response success = " + response.isSuccessful());
                Log.e(TAG, "onResponse: response message = " + response.body().getErrorMessage());
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                Log.e(TAG, "onFailure: call = " + call.toString());
                Log.e(TAG, "onFailure: t = " + t.getMessage());
                progressHUD.dismiss();
                Toast.makeText(activity, "Error while adding product", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void uploadImageToServer() {

        File file;

        // Gallery Uris are resolved through RealPathUtils according to the API level. Camera Uris
        // come from MediaStore.insertImage and are resolved by querying their DATA column.
        if (!isFromCamera)
            file = new File(getRealPath(selectedImageUri));
        else
            file = new File(getRealPathFromURI(selectedImageUri));
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        // A fresh name is generated for each upload and stored in imageName, so the following
        // saveProduct sends the same name.
        imageName = getImageName();
        // The server receives the file in the multipart field "uploaded_file" under the generated
        // file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("uploaded_file", imageName, requestFile);

        if(progressHUD != null)
            progressHUD.show();

        service.uploadImage(body).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                progressHUD.dismiss();
                if (getActivity() == null) return;

                if (!response.isSuccessful()) {
                    Toast.makeText(activity, "Error while uploading image", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only a server-reported success moves on to saveProduct, which reads the form
                // fields again at that moment.
                if (response.body().getSuccess()) {
                    saveProduct();
                } else {
                    Toast.makeText(getContext(), "Unable to upload your image", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                progressHUD.dismiss();

                Log.d(TAG, "onFailure: " + t.toString());
                Toast.makeText(activity, "Error while uploading image", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private String getRealPathFromURI(Uri contentUri) {
        // Queries the provider for the row behind the Uri and reads the MediaStore DATA column,
        // which holds the file system path, from the first row only.
        Cursor cursor = activity.getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    private String getImageName() {
        // The name is built from epoch seconds plus the default zone's raw offset, which ignores
        // daylight saving, plus a random number from 0 to 999. For example, at 1,000,000,000 s in
        // a zone at UTC−6 (−21,600 s) with random 42, the name is "img_42_999978400.png". Two
        // uploads in the same second differ only in the random part.
        long tsLong = System.currentTimeMillis() / 1000;
        TimeZone tz = TimeZone.getDefault();
        int currentOffsetFromUTC = tz.getRawOffset() / 1000;
        long finalDate = tsLong + currentOffsetFromUTC;
        int random = (int) (Math.random() * 1000.0);
        imageName = "img_" + random + "_" + finalDate + ".png";
        return imageName;
    }

    private String getRealPath(Uri uri) {
        // Picks the RealPathUtils helper by SDK level: below 11, from 11 to 18, or 19 and above.
        int currentApiVersion = Build.VERSION.SDK_INT;

        if (currentApiVersion < Build.VERSION_CODES.HONEYCOMB) {
            return RealPathUtils.getRealPathFromURI_BelowAPI11(getContext(), uri);
        } else if (currentApiVersion >= Build.VERSION_CODES.HONEYCOMB
                && currentApiVersion < Build.VERSION_CODES.KITKAT) {
            return RealPathUtils.getRealPathFromURI_API11to18(getContext(), uri);
        } else {
            return RealPathUtils.getRealPathFromURI_API19(getContext(), uri);
        }
    }

    private boolean isValid() {
        boolean valid = true;

        // The loop does not stop at the first empty field, so every empty required field shows its
        // error at once.
        for (int i = 0; i < editTexts.length; i++) {
            if (TextUtils.isEmpty(editTexts[i].getText())) {
                editTexts[i].setError("Please Fill this field");
                valid = false;
            }
        }
        return valid;
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        imageFilePath = image.getAbsolutePath();
        return image;
    }

    private void chooseImage() {
        // Reading the gallery needs READ_EXTERNAL_STORAGE. If it is missing, it is requested, and
        // the gallery opens from onRequestPermissionsResult once granted.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            showGallery();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_GALLERY_PERMISSION_CODE);
        }
    }

    private void showGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Image to Upload"), GALLERY_REQUEST);
    }

    private void takePicture() {
        // Both CAMERA and WRITE_EXTERNAL_STORAGE must already be granted; otherwise both are
        // requested together.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_CAMERA_PERMISSION_CODE);
        }
    }

    private void startCamera() {
        // No output Uri is passed, so the camera app returns a small thumbnail Bitmap in the
        // "data" extra, which onActivityResult reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, such as a cancel, clears readyToUpload, so the next save skips the
        // upload even though the earlier preview stays on screen.
        if (resultCode == Activity.RESULT_OK) {
            readyToUpload = true;
            switch (requestCode) {
                case CAMERA_REQUEST:
                    isFromCamera = true;
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    mSelectedImageView.setImageBitmap(photo);

                    // The thumbnail is written into MediaStore to get a content Uri, so camera and
                    // gallery images share the same upload path.
                    selectedImageUri = getImageUri(photo);

                    break;
                case GALLERY_REQUEST:
                    isFromCamera = false;
                    selectedImageUri = data.getData();
                    mSelectedImageView.setImageURI(selectedImageUri);

                    break;
            }
        } else {
            readyToUpload = false;
        }
    }

    public Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage saves the bitmap to the device's media store and returns the new item's
        // content Uri as a string.
        String path = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_CAMERA_PERMISSION_CODE:
                // Only the first result is checked, which for this request is CAMERA because it
                // comes first in the requested array.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    Toast.makeText(getContext(), "Camera Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            case MY_GALLERY_PERMISSION_CODE:
                // For the gallery request the single result is READ_EXTERNAL_STORAGE; once
                // granted, the chooser opens directly.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showGallery();
                } else {
                    Toast.makeText(getContext(), "Gallery Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Looks up every view from the inflated layout; it must run after view is set in onCreateView
     * and before editTexts is built or any listener is attached.
     */
    private void initView() {
        takePictureBtn = view.findViewById(R.id.add_inventory_take_picture_btn);
        chooseFromGalleryBtn = view.findViewById(R.id.add_inventory_choose_picture_btn);
        mSelectedImageView = view.findViewById(R.id.add_inventory_image);

        title = view.findViewById(R.id.add_inventory_title_ed);
        quantity = view.findViewById(R.id.add_inventory_quantity_ed);
        sku = view.findViewById(R.id.add_inventory_sku_ed);
        fcc = view.findViewById(R.id.add_inventory_fcc_ed);
        oe = view.findViewById(R.id.add_inventory_oe_ed);
        poNumber = view.findViewById(R.id.add_inventory_po_number_ed);
        vendorName = view.findViewById(R.id.add_inventory_vendor_name_ed);
        price = view.findViewById(R.id.add_inventory_price_ed);
        saveButton = view.findViewById(R.id.add_inventory_submit_btn);
    }
}

/*
 * Shows one inventory product in an editable form and sends either its edits or its deletion to
 * the server. The product comes in as JSON in the fragment arguments and fills the form. The image
 * view's tag tracks the picture state: uploaded, missing, or MUSTUPLOAD after a new camera or
 * gallery pick. Saving validates the form; a pending picture is first uploaded as multipart under
 * a generated name, and that upload's success calls saveChanges again to send the edit JSON.
 * Server outcomes go to the hosting activity through GoBackListener.
 */
package midwest.mytruck.ui.myinventory.edit;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.TimeZone;

import midwest.mytruck.R;
import midwest.mytruck.model.DefaultResponse;
import midwest.mytruck.model.Entity;
import midwest.mytruck.model.User;
import midwest.mytruck.model.mwk_inventory.MwkProduct;
import midwest.mytruck.model.my_inventory.MyProduct;
import midwest.mytruck.remote.ApiUtils;
import midwest.mytruck.remote.LIService;
import midwest.mytruck.ui.GoBackListener;
import midwest.mytruck.ui.home.HomeActivity;
import midwest.mytruck.utils.PrefManager;
import midwest.mytruck.utils.Util;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddEditProductFragment extends Fragment {

    private static final String TAG = AddEditProductFragment.class.getSimpleName();
    /**
     * Codes 1001 and 1002 let onActivityResult tell the camera and gallery results apart; 100 and
     * 101 do the same for onRequestPermissionsResult.
     */
    private static final int TAKE_PICTURE_RESULT = 1001;
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    private static final int GALLERY_PICTURE_RESULT = 1002;
    private static final int READ_EXTERNAL_REQUEST_CODE = 101;
    private ImageView mSelectedImageView;
    private ImageView avatar;
    private EditText skuEditText;
    private EditText oeEditText;
    private EditText fccEditText;
    private EditText quantityEditText;
    private EditText poNumberEditText;
    private EditText vendorNameEditText;
    private EditText titleEditText;
    private EditText priceEditText;
    private Button mSaveButton;
    private Button mDeleteButton;
    private Button mImageFromGalleryButton;
    private Button mImageFromCameraButton;
    /**
     * Holds title, quantity, SKU, FCC and OE; valid() reads the eight EditText fields directly
     * rather than through this array.
     */
    private EditText[] editTexts;
    LIService service;
    KProgressHUD progressHUD;
    Uri compressedUri;
    boolean isImageLoaded = false;
    /**
     * Tag values for mSelectedImageView; together with MUSTUPLOAD they form the picture state that
     * valid() checks.
     */
    String imageIsUploaded = "imageIsUploaded";
    String imageIsNotUploaded = "imageIsNotUploaded";
    /**
     * Formats the price with exactly two decimals, e.g. 12.5 becomes 12.50.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    private Bitmap avatarBitmap;
    private MyProduct product;
    /**
     * File name sent with the edit as the product image; it keeps this default until a new picture
     * is picked, which replaces it with a generated name.
     */
    private String imageName = "no_image.png";
    private int serverResponseCode = 0;
    String uploadingFilePath;
    private Uri filePath;
    /**
     * Device file path of the picked or captured picture as stored by MediaStore;
     * uploadImageWithRetrofit reads the file from here.
     */
    private String finalPath = "";
    private Activity activity;
    GoBackListener goBackListener;
    MwkProduct mwkProduct;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement GoBackListener; any other context makes this cast throw
        // ClassCastException.
        this.goBackListener = (GoBackListener) context;

        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }


    /**
     * Reads the DATA column of the first row the content resolver returns for the uri, giving a
     * file system path; it is applied to the uris that getImageUri produces.
     */
    private String getRealPathFromURI(Uri uri) {
        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        String real_path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
        cursor.close();
        return real_path;
    }

    /**
     * Keeps the product both in the field and as JSON in the arguments; the arguments survive
     * recreation, and onCreate rebuilds the product from them.
     */
    public AddEditProductFragment newInstance(MyProduct myInvProduct) {
        AddEditProductFragment fragment = new AddEditProductFragment();
        fragment.product = myInvProduct;
        Bundle args = new Bundle();
        args.putString("productModel", new Gson().toJson(myInvProduct));
        fragment.setArguments(args);
        return fragment;
    }

    public AddEditProductFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments outlive recreation, so this is where a restored fragment gets its product
        // back.
        if (getArguments() != null)
            product = new Gson().fromJson(getArguments().getString("productModel"), MyProduct.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_edit_product, container, false);

        // One progress HUD is shared by delete, save and upload; each shows it before its call and
        // dismisses it in its callbacks.
        service = ApiUtils.getLIService();
        progressHUD = Util.getProgressBar(activity, "Please Wait");

        mImageFromCameraButton = view.findViewById(R.id.add_inventory_take_picture_btn);
        mImageFromGalleryButton = view.findViewById(R.id.add_inventory_choose_picture_btn);
        mDeleteButton = view.findViewById(R.id.delete_inventory_submit_btn);
        mSaveButton = view.findViewById(R.id.save_inventory_submit_btn);
        mSelectedImageView = view.findViewById(R.id.add_inventory_image);
        titleEditText = view.findViewById(R.id.add_inventory_title_ed);
        quantityEditText = view.findViewById(R.id.add_inventory_quantity_ed);
        skuEditText = view.findViewById(R.id.add_inventory_sku_ed);
        fccEditText = view.findViewById(R.id.add_inventory_fcc_ed);
        oeEditText = view.findViewById(R.id.add_inventory_oe_ed);
        poNumberEditText = view.findViewById(R.id.add_inventory_po_number_ed);
        vendorNameEditText = view.findViewById(R.id.add_inventory_vendor_name_ed);
        avatar = view.findViewById(R.id.add_inventory_image);
        priceEditText = view.findViewById(R.id.add_inventory_price_ed);

        editTexts = new EditText[]{titleEditText, quantityEditText, skuEditText, fccEditText, oeEditText};
        // populateFields needs a non-null product because it reads every getter, including a price
        // that must parse as a double.
        populateFields(product);

        mImageFromCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        mImageFromGalleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImageFromGallery();
            }
        });
        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete and save do nothing while no product is present.
                if (product != null) {
                    deleteProduct(product.getId());
                }
            }
        });
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (product != null) {
                    saveChanges();
                }
            }
        });


        return view;
    }

    /**
     * Sends the stored login, password and product id as JSON; on a success flag the host handles
     * navigation through onProductRemovedSuccessfully. A missing stored user logs out instead, and
     * a null id returns before the HUD is shown.
     */
    private void deleteProduct(String id) {
        User user = PrefManager.getUser();
        if (user == null) {
            Util.doLogout(activity);
            return;
        }
        if (id == null) return;
        progressHUD.show();
        Entity entity = new Entity();
        entity.setLogin(user.getUsername());
        entity.setPassword(user.getPassword());
        entity.setProductId(id);

        Log.d(TAG, "deleteProduct: " + id);
        service.deleteMyInventory(new Gson().toJson(entity)).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                DefaultResponse body = response.body();
                // Retrofit leaves the body null for an HTTP error status, so that case gets the
                // same message as a network failure.
                if (body == null) {
                    progressHUD.dismiss();
                    Toast.makeText(activity, "Error while deleting product", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d("deleteresponse", body.getSuccess() + "");
                if (body.getSuccess()) {
                    goBackListener.onProductRemovedSuccessfully();
                    Toast.makeText(activity, "Inventory has been removed successfully!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "An error has been occurred!", Toast.LENGTH_SHORT).show();

                }
                progressHUD.dismiss();
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                progressHUD.dismiss();
                Toast.makeText(activity, "Error while deleting product", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Restarts HomeActivity on tab 1 as a fresh task and finishes the host activity.
     */
    private void goBack() {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("TAB", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        activity.finish();
    }

    /**
     * Runs only when valid() returns true. That call may itself start an image upload and return
     * false; the upload callback then re-enters here once the picture is on the server.
     */
    private void saveChanges() {
        if (valid()) {
            User user = PrefManager.getUser();
            if (user == null) {
                Util.doLogout(activity);
                return;
            }
            progressHUD.show();
            Entity entity = new Entity();
            entity.setLogin(user.getUsername());
            entity.setPassword(user.getPassword());
            entity.setProductId(product.getId());
            entity.setTitle(titleEditText.getText().toString());
            entity.setQuantity(quantityEditText.getText().toString());
            entity.setFcc(fccEditText.getText().toString());
            entity.setSku(skuEditText.getText().toString());
            entity.setOe(oeEditText.getText().toString());
            entity.setPoNumber(poNumberEditText.getText().toString());
            entity.setVendorName(vendorNameEditText.getText().toString());
            entity.setPrice(priceEditText.getText().toString());
            // imageName is either the untouched default or the generated name the picture was just
            // uploaded under.
            entity.setImage(imageName);

            service.editMyInvProduct(new Gson().toJson(entity)).enqueue(new Callback<DefaultResponse>() {
                @Override
                public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                    DefaultResponse body = response.body();
                    if (body == null) {
                        progressHUD.dismiss();
                        Toast.makeText(activity, "Error while saving product", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (body.getSuccess()) {
                        goBackListener.onProductAddedSuccessfully();
                    }
                    // The server's message is shown on success and failure alike; concatenating
                    // with an empty string turns a null message into the text null.
                    Toast.makeText(activity, body.getErrorMessage() + "", Toast.LENGTH_SHORT).show();
                    if (progressHUD.isShowing())
                        progressHUD.dismiss();
                }

                @Override
                public void onFailure(Call<DefaultResponse> call, Throwable t) {
                    progressHUD.dismiss();
                    Toast.makeText(activity, "Error while saving product", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Passes only when all eight text fields are non-empty and a picture exists; an empty price or
     * the imageIsNotUploaded tag each fail it. With everything else valid and a MUSTUPLOAD tag, it
     * starts the upload and returns false so the caller sends nothing yet.
     */
    private boolean valid() {
        boolean valid = true;
        if (TextUtils.isEmpty(titleEditText.getText())) valid = false;
        if (TextUtils.isEmpty(quantityEditText.getText())) valid = false;
        if (TextUtils.isEmpty(skuEditText.getText())) valid = false;
        if (TextUtils.isEmpty(fccEditText.getText())) valid = false;
        if (TextUtils.isEmpty(oeEditText.getText())) valid = false;
        if (TextUtils.isEmpty(poNumberEditText.getText())) valid = false;
        if (TextUtils.isEmpty(vendorNameEditText.getText())) valid = false;
        if (TextUtils.isEmpty(priceEditText.getText())) valid = false;
        if (mSelectedImageView.getTag().equals(imageIsNotUploaded)) valid = false;
        // A new picture is uploaded first, and only for a valid form; its reply sends the edit
        if (valid && mSelectedImageView.getTag() != null) {
            if (mSelectedImageView.getTag().equals("MUSTUPLOAD")) {
                uploadImageWithRetrofit();
                // False stops the current saveChanges; the upload's success sets the tag to
                // imageIsUploaded, so the next pass through here succeeds.
                valid = false;
            }
        }
        return valid;
    }

    private void populateFields(MyProduct myInvProduct) {
        titleEditText.setText(myInvProduct.getTitle());
        quantityEditText.setText(myInvProduct.getQuantity());
        skuEditText.setText(myInvProduct.getSku());
        fccEditText.setText(myInvProduct.getFcc());
        oeEditText.setText(myInvProduct.getOe());
        poNumberEditText.setText(myInvProduct.getPoNumber());
        vendorNameEditText.setText(myInvProduct.getVendorName());
        // Example: a stored price of 7 is shown as 7.00.
        priceEditText.setText(df.format(Double.parseDouble(myInvProduct.getPrice())));

        // A product with no image gets the imageIsNotUploaded tag, which blocks saving until a
        // picture is picked.
        if (myInvProduct.getImage() != null) {
            Glide.with(getActivity()).load(myInvProduct.getImage()).into(mSelectedImageView);
            mSelectedImageView.setTag(imageIsUploaded);
        } else {
            mSelectedImageView.setTag(imageIsNotUploaded);
        }
    }

    private void takePicture() {
        // Below Android M, permissions are granted at install, so the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in onRequestPermissionsResult, which calls takePicture again
                // once the permission is granted.
                requestPermissions(new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, MY_CAMERA_REQUEST_CODE);
            } else {
                Intent camera_intent
                        = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(camera_intent, TAKE_PICTURE_RESULT);
            }
        } else {
            Intent camera_intent
                    = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(camera_intent, TAKE_PICTURE_RESULT);
        }

    }

    private void selectImageFromGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, READ_EXTERNAL_REQUEST_CODE);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Select Image"),
                        GALLERY_PICTURE_RESULT);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Select Image"),
                    GALLERY_PICTURE_RESULT);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == MY_CAMERA_REQUEST_CODE) {
            // Only the first result is checked; for the camera request that is CAMERA, since it is
            // listed first.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePicture();
            } else {
                Toast.makeText(activity, "Camera permission denied", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == READ_EXTERNAL_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectImageFromGallery();
            } else {
                Toast.makeText(activity, "Gallery permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: requestCode " + requestCode + ", resultCode = " + resultCode);

        // A cancelled or failed pick leaves the tag and imageName untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TAKE_PICTURE_RESULT) {
                if (data == null) return;
                filePath = data.getData();

                // Without an output uri, the camera app returns only a small thumbnail bitmap in
                // the data extra; it is saved to MediaStore to get a file path for upload.
                Bitmap selectedImageBitmap = (Bitmap) data.getExtras().get("data");

                finalPath = getRealPathFromURI(getImageUri(activity, selectedImageBitmap));

                mSelectedImageView.setImageBitmap(selectedImageBitmap);
            } else if (requestCode == GALLERY_PICTURE_RESULT) {
                if (data == null) return;
                Uri selectedImageUri = data.getData();

                setImage(selectedImageUri);
            }

            // Seconds since the epoch, shifted by the zone's raw offset; in a zone at UTC+2 the
            // offset of 7,200,000 ms adds 7200 seconds.
            long epochTime = System.currentTimeMillis() / 1000 + TimeZone.getDefault().getRawOffset() / 1000;
            // A number from 0 to 999; with 42 the name becomes img_42_ followed by the seconds
            // value and .png.
            long randNum = (int) (Math.random() * 1000);

            imageName = "img" + "_" + randNum + "_" + epochTime + ".png";

            // Marks the picture as pending, so the next save uploads it first.
            mSelectedImageView.setTag("MUSTUPLOAD");
        }
    }

    /**
     * Returns the MediaStore DATA path for the uri, or the uri's own path when the query returns
     * no cursor; a null uri gives null.
     */
    public String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        // this will only work for images selected from gallery
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();

            String path = cursor.getString(column_index);
            cursor.close();

            return path;
        }

        return uri.getPath();
    }

    /**
     * Decodes the image file and writes it back over itself as a PNG at quality 100, then returns
     * the same File; an IOException is printed and the file is returned as it stands.
     */
    public File getBitmapFromPath(String path) {
        File imageFile = new File(path);

        try {
            InputStream is = activity.getContentResolver().openInputStream(Uri.fromFile(imageFile));

            Bitmap srcBMap = BitmapFactory.decodeStream(is);
            is.close();
            FileOutputStream out = new FileOutputStream(imageFile);
            srcBMap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return imageFile;
    }


    /**
     * Posts the file at finalPath as the multipart field uploaded_file, with imageName as its file
     * name, so the server stores it under the same name that saveChanges later sends.
     */
    private void uploadImageWithRetrofit() {
        File file = new File(finalPath);
        File file2 = new File(finalPath);

        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), file);

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("uploaded_file", imageName, requestFile);

        Log.d(TAG, "uploadImageWithRetrofitSize: " + file.length() / 1024 + " --- " + file2.length() / 1024);
        progressHUD.show();
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String ext2 = MimeTypeMap.getFileExtensionFromUrl(file2.getName());

        Log.d(TAG, "uploadImageWithRetrofit: " + ext + " --- " + ext2);
        service.uploadImage(body).enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                DefaultResponse body = response.body();

                // On success the tag becomes imageIsUploaded before saveChanges runs, so valid()
                // passes instead of starting another upload.
                if (body != null && body.getSuccess()) {
                    progressHUD.dismiss();
                    Toast.makeText(activity, body.getMessage(), Toast.LENGTH_SHORT).show();
                    mSelectedImageView.setTag(imageIsUploaded);
                    saveChanges();
                } else {
                    progressHUD.dismiss();
                    Toast.makeText(activity, "Error while uploading image", Toast.LENGTH_SHORT).show();
                }
                Log.d(TAG, "onResponse: imgname:" + imageName);
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.toString());
                progressHUD.dismiss();
                Toast.makeText(activity, "Error while uploading image", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Inserts the bitmap into the MediaStore images collection with the title Title and returns
     * the content uri it gets back; getRealPathFromURI then turns that uri into a file path.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(),
                inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Sets the image after choosing from Gallery.
     *
     * @param selectedUri Uri of the image
     */
    private void setImage(Uri selectedUri) {
        Log.e(TAG, "setImage: uri = " + selectedUri.toString());

        Bitmap selectedImageBitmap = null;
        try {
            // Loads the full-size gallery image, then stores a copy through getImageUri so that
            // finalPath points at a file to upload. On IOException the view gets a null bitmap and
            // finalPath keeps its previous value.
            selectedImageBitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), selectedUri);
            finalPath = getRealPathFromURI(getImageUri(activity, selectedImageBitmap));
        } catch (IOException e) {
            e.printStackTrace();
        }

        mSelectedImageView.setImageBitmap(selectedImageBitmap);
    }


    private void setNotFoundImage() {
        // Shows the bundled no_image drawable in place of a product picture.
        mSelectedImageView.setImageDrawable(activity.getDrawable(R.drawable.no_image));
    }

    /**
     * Reads all eight form fields into local strings.
     */
    private void submit() {
        String title = titleEditText.getText().toString();
        String qty = quantityEditText.getText().toString();
        String sku = skuEditText.getText().toString();
        String fcc = fccEditText.getText().toString();
        String oe = oeEditText.getText().toString();
        String poNumber = poNumberEditText.getText().toString();
        String vendorName = vendorNameEditText.getText().toString();
        String price = priceEditText.getText().toString();
    }

    /**
     * Try to get bitmap from existing file.
     * @param path Path of existing file
     * @return Resized bitmap
     */
    public Bitmap getResizedBitmap(int maxWidth, int maxHeight, String path) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int width_tmp = options.outWidth;
        int height_tmp = options.outHeight;
        // Integer division picks the smaller whole ratio: 4000x3000 with limits of 1000x1000 gives
        // min(4, 3) = 3, and an image smaller than the limits gives 0.
        int scale = Math.min(width_tmp / maxWidth, height_tmp / maxHeight);

        // Decode with inSampleSize
        options.inJustDecodeBounds = false;
        // The decoder treats values of 1 or less as no scaling and rounds other values down to a
        // power of two, so 3 keeps every second pixel.
        options.inSampleSize = scale;
        options.inPurgeable = true;

        return BitmapFactory.decodeFile(path, options);
    }
}

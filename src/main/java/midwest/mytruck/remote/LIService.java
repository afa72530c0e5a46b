/*
 * Declares the app's server endpoints as Retrofit calls, each one a POST, relative to
 * ApiUtils.BASE_URL when built through ApiUtils. Every form-encoded method sends its whole request
 * as one string field named entity; the fragments in this program fill it with a Gson JSON form of
 * an Entity. The two multipart methods send a file part instead, one of them with the entity
 * carried as a part beside it. A method only builds a Call, and nothing is sent until the caller
 * enqueues or executes it.
 */
package midwest.mytruck.remote;

import midwest.mytruck.model.DefaultResponse;
import midwest.mytruck.model.GroupMembersResponse;
import midwest.mytruck.model.MemberInventoryResponse;
import midwest.mytruck.model.ProductFieldRespose;
import midwest.mytruck.model.mwk_inventory.MWKInventoryProduct;
import midwest.mytruck.model.mwk_inventory.MwkInventoryResponse;
import midwest.mytruck.model.my_inventory.MyInventoryResponse;
import midwest.mytruck.model.stock_inventory.StockInventoryResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface LIService {

    /**
     * The same entity field name is used by every form method below, so requests differ only by
     * path and by what the entity string carries.
     */
    @FormUrlEncoded
    @POST("inventory_login")
    Call<DefaultResponse> login(@Field("entity") String entity);

    @FormUrlEncoded
    @POST("my_truck_get_locksmith_inventory")
    Call<MyInventoryResponse> getMyInventoryProducts(@Field("entity") String entity);

    @FormUrlEncoded
    @POST("inventory_delete")
    Call<DefaultResponse> deleteMyInventory(@Field("entity") String entity);

    @FormUrlEncoded
    @POST("inventory_sell")
    Call<DefaultResponse> sellMyInventory(@Field("entity") String entity);

    @FormUrlEncoded
    @POST("inventory_add")
    Call<DefaultResponse> myInventoryAddQuantity(@Field("entity") String entity);

    @FormUrlEncoded
    @POST("inventory_remove")
    Call<DefaultResponse> removeMyInventoryQuantity(@Field("entity") String entity);

    @FormUrlEncoded
    @POST("my_truck_get_stock_products")
    Call<StockInventoryResponse> getStockProducts(@Field("entity") String entity);

    @FormUrlEncoded
    @POST("my_truck_inventory_add")
    Call<DefaultResponse> addToInventory(@Field("entity") String entity);

    @FormUrlEncoded
    @POST("get_product_field_values")
    Call<ProductFieldRespose> getProductFieldValues(@Field("entity") String entity);

    @FormUrlEncoded
    @POST("check_version")
    Call<DefaultResponse> checkVersion(@Field("entity") String entity);

    @FormUrlEncoded
    @POST("my_truck_get_inventory")
    Call<MwkInventoryResponse> getMwkInventoryProducts(@Field("entity") String entity);

    /**
     * Unlike the list calls, the body type here is the product model itself rather than a response
     * wrapper type.
     */
    @FormUrlEncoded
    @POST("my_truck_get_inventory_product")
    Call<MWKInventoryProduct> getMwkInventoryProduct(@Field("entity") String entity);

    @FormUrlEncoded
    @POST("my_truck_inventory_sell")
    Call<DefaultResponse> sellMwkInventory(@Field("entity") String entity);

    @FormUrlEncoded
    @POST("my_truck_inventory_remove")
    Call<DefaultResponse> removeMwkInventory(@Field("entity") String entity);

    @FormUrlEncoded
    @POST("my_truck_inventory_delete")
    Call<DefaultResponse> deleteMwkInventory(@Field("entity") String entity);

    /**
     * Shares its path and response type with getMwkInventoryProducts, so on this side a search and
     * a plain listing differ only in the entity string sent.
     */
    @FormUrlEncoded
    @POST("my_truck_get_inventory")
    Call<MwkInventoryResponse> searchMwkInventory(@Field("entity") String entity);

    @FormUrlEncoded
    @POST("get_group_members")
    Call<GroupMembersResponse> getGroupMembers(@Field("entity") String entity);

    @FormUrlEncoded
    @POST("member_inventory")
    Call<MemberInventoryResponse> getMemberInventory(@Field("entity") String entity);

    @FormUrlEncoded
    @POST("update_member_inventory")
    Call<DefaultResponse> updateMemberInventory(@Field("entity") String entity);

    /**
     * Carries just the file part and no entity field, so no Entity data goes with the image in
     * this request.
     */
    @Multipart
    @POST("my_truck_upload_image")
    Call<DefaultResponse> uploadImage(@Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("my_truck_product_save_details")
    Call<DefaultResponse> saveInventoryDetails(@Field("entity") String entity);

    @FormUrlEncoded
    @POST("my_truck_locksmith_inventory_product_edit")
    Call<DefaultResponse> editMyInvProduct(@Field("entity") String entity);

    /**
     * Form variant of the product add; the multipart overload below posts to the same path when a
     * file goes with it.
     */
    @FormUrlEncoded
    @POST("my_truck_locksmith_inventory_product_add")
    Call<DefaultResponse> addMwkProductInventory(@Field("entity") String entity);

    /**
     * Here entity travels as a RequestBody part beside the file part, since Retrofit does not
     * allow form fields in a multipart request.
     */
    @Multipart
    @POST("my_truck_locksmith_inventory_product_add")
    Call<DefaultResponse> addMwkProductInventory(@Part("entity") RequestBody entity,
                                                 @Part MultipartBody.Part file);
}

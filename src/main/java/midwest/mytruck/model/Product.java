/*
 * Base type for Serializable products, each of which must supply its SKU.
 */
package midwest.mytruck.model;

import java.io.Serializable;

public abstract class Product implements Serializable {
   public abstract String getProductSku();
}

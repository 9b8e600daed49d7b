/*
 * Derives the image transformer ranks by passing the standard transformation rank through
 * TransferUtils.higherRank, each rank building on the previous one.
 */
package oracle.jdeveloper.webapp.datatransfer;

import oracle.javatools.datatransfer.TransferUtils;

/**
 * Constants useful for classes implementing URLToNode Transformer
 */
public final class URLToNodeTransformerConstants
{
  public static final float BASE_IMAGE_SUITABILITY_RANK = TransferUtils.higherRank(URLToNodeTransformer.STANDARD_TRANSFORMATION_RANK);
  /**
   * Built from the rank above, which must therefore be declared first.
   */
  public static final float JSF_IMAGE_SUITABILITY_RANK = TransferUtils.higherRank(BASE_IMAGE_SUITABILITY_RANK);
}

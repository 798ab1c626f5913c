package app.tallatia;

import com.tallatix.evlenia.category.feature.tallatia.TallaTiaActivity;

/**
 * Callback that receives the TallaTiaActivity when an import bucket event is delivered.
 */
public interface TallaTiaListener {

  void onTallaTia(TallaTiaActivity activity);
}

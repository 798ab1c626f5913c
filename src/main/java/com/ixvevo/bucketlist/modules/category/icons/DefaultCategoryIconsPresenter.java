/*
 * Feeds the fixed list of built-in icon file names to its fragment. Attaching the fragment
 * triggers the load at once, so the grid is filled during the fragment's onCreateView.
 */
package com.ixvevo.bucketlist.modules.category.icons;

import com.ixvevo.bucketlist.base.BasePresenter;

import java.util.Arrays;
import java.util.List;

public class DefaultCategoryIconsPresenter extends BasePresenter<DefaultCategoryIconsFragment> {
  /**
   * Forty-four asset file names; the list is never empty, which the adapter needs to fall back to
   * the first icon when nothing is selected.
   */
  private static final List<String> ICONS_LIST = Arrays.asList("ic_fitness.png", "ic_learn.png", "ic_love.png",
      "ic_work.png", "ic_travel.png", "ic_badminton.png", "ic_bag.png", "ic_brush.png", "ic_bus.png", "ic_call.png",
      "ic_camera.png", "ic_dog.png", "ic_fish.png", "ic_game.png", "ic_gift.png", "ic_laptop.png", "ic_lotus.png",
      "ic_mail.png", "ic_mic.png", "ic_music.png", "ic_pencil.png", "ic_bulb.png", "ic_glasses.png", "ic_lipstick.png",
      "ic_medal.png", "ic_movie.png", "ic_note.png", "ic_shoe.png", "ic_beach.png", "ic_camera2.png",
      "ic_coffee_cup.png", "ic_cutlery.png", "ic_dollar.png", "ic_earth.png", "ic_family.png", "ic_ice_cream.png",
      "ic_idea.png", "ic_magic_hat.png", "ic_mask.png", "ic_piggy_bank.png", "ic_popcorn.png", "ic_suitcase.png",
      "ic_telemarketer.png", "ic_ticket.png");

  private void loadDefaultIcons() {
    view.bindDefaultIcons(ICONS_LIST);
  }

  @Override
  public void attach(DefaultCategoryIconsFragment view) {
    // The base attach runs first with the fragment, then the icons are pushed to it in the same
    // call.
    super.attach(view);
    loadDefaultIcons();
  }
}

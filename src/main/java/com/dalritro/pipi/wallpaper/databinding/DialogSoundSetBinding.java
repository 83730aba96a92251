/*
 * Gives typed access to six views of the dialog_sound_set layout under a ConstraintLayout root:
 * three text views, two images and a RecyclerView. Inflation goes through the inflate overloads
 * into bind. bind looks up each child in field order and builds the binding only when all six are
 * found.
 */
package com.dalritro.pipi.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vellalia.bbmt.R;
import unnamed.StringCipher;

public final class DialogSoundSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final TextView setButton;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final RecyclerView typeRecycler;

  private DialogSoundSetBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desText, @NonNull TextView nameText, @NonNull ImageView playButton, @NonNull TextView setButton, @NonNull ImageView thumbImage, @NonNull RecyclerView typeRecycler) {
    this.rootView = rootView;
    this.desText = desText;
    this.nameText = nameText;
    this.playButton = playButton;
    this.setButton = setButton;
    this.thumbImage = thumbImage;
    this.typeRecycler = typeRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSoundSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSoundSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation, so the inflater still sees the parent for layout
    // params. An attachToParent of true with a null parent fails at addView.
    View root = inflater.inflate(com.dalritro.pipi.wallpaper.R.layout.dialog_sound_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSoundSetBinding bind(@NonNull View rootView) {
    // id always holds the resource currently being looked up. When a lookup returns null, the
    // break leaves the labeled block with id naming that view.
    int id;
    missingId: {
      id = R.id.desText;
      TextView desText = rootView.findViewById(id);
      if (desText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.setButton;
      TextView setButton = rootView.findViewById(id);
      if (setButton == null) {
        break missingId;
      }

      id = R.id.thumbImage;
      ImageView thumbImage = rootView.findViewById(id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.typeRecycler;
      RecyclerView typeRecycler = rootView.findViewById(id);
      if (typeRecycler == null) {
        break missingId;
      }

      // Every local is non-null at this point; a root other than a ConstraintLayout throws
      // ClassCastException here.
      return new DialogSoundSetBinding((ConstraintLayout) rootView, desText, nameText, playButton, setButton, thumbImage, typeRecycler);
    }
    // For example, with thumbImage and typeRecycler both absent, the fifth check breaks first and
    // the message names thumbImage. The message is the StringCipher.decrypt result followed by
    // this resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringCipher.decrypt("").concat(missingId));
  }
}

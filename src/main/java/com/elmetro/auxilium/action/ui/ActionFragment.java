package com.elmetro.auxilium.action.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elmetro.auxilium.R;
import com.elmetro.auxilium.ViewIds;
import com.elmetro.auxilium.bus.EventBus;
import com.elmetro.auxilium.actions.Action;
import com.elmetro.auxilium.actions.AudioAction;
import com.elmetro.auxilium.request.type.ContentType;
import com.elmetro.auxilium.action.adapter.ActionAdapter;
import com.elmetro.auxilium.request.type.data.AudioDuration;
import com.elmetro.auxilium.request.type.data.ItemState;
import com.elmetro.auxilium.ui.settings.viewmodel.SettingsViewModel;
import com.elmetro.auxilium.contacts.events.models.PermissionRequestEvent;
import com.elmetro.auxilium.permission.PermissionFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import java.util.HashMap;
import java.util.List;

public final class ActionFragment extends PermissionFragment {
   private CompositeDisposable disposables = new CompositeDisposable();
   private ActionAdapter adapter;
   private SettingsViewModel viewModel;
   private HashMap viewCache;

   private final void updateAudioItem(int index, boolean isEnabled) {
      SettingsViewModel viewModel = this.viewModel;
      if (viewModel != null) {
         viewModel.setAudioEnabled(isEnabled);
         if (isEnabled) {
            this.requestPermissionsIfNeeded(Companion.getAudioStoragePermissions(), 2000);
         }

         // The row is rebuilt after setAudioEnabled so that isAudioEnabled and getAudioDuration
         // reflect the new state. The adapter is notified for the same index that was replaced.
         viewModel = this.viewModel;
         if (viewModel != null) {
            List items = viewModel.getItems();
            String title = this.getString(R.string.action_audio);
            Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.action_audio)");
            String description = this.getString(R.string.action_audio_desc);
            Intrinsics.checkExpressionValueIsNotNull(description, "getString(R.string.action_audio_desc)");
            viewModel = this.viewModel;
            if (viewModel != null) {
               boolean isActive = viewModel.isAudioEnabled();
               viewModel = this.viewModel;
               if (viewModel != null) {
                  AudioAction data = new AudioAction(R.drawable.ic_audio, title, description, isActive, viewModel.getAudioDuration());
                  items.set(index, new Pair<>(ContentType.AUDIO, data));
                  RecyclerView.Adapter adapter = this.adapter;
                  if (adapter != null) {
                     adapter.notifyItemChanged(index);
                  } else {
                     Intrinsics.throwUninitializedPropertyAccessException("adapter");
                     throw null;
                  }

               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                  throw null;
               }
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("viewModel");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
   }

   private final void handleAction(ItemState item) {
      SettingsViewModel viewModel = this.viewModel;
      if (viewModel != null) {
         // The view model maps the position to an ordinal, which is then compared with ContentType
         // ordinals. An ordinal that matches none of the six types is dropped with no effect.
         int ordinal = viewModel.getItemOrdinal(item.getPosition());
         // A plain row's entry is rebuilt with the tapped state, so a rebound row shows it.
         Pair<ContentType, Object> entry = viewModel.getItems().get(item.getPosition());
         if (entry.getSecond() instanceof Action) {
            Action action = (Action) entry.getSecond();
            viewModel.getItems().set(item.getPosition(), new Pair<>(entry.getFirst(),
                  new Action(action.getIconId(), action.getTitle(), action.getDescription(), item.getEnabled())));
         }
         if (ordinal == ContentType.TEXT.ordinal()) {
            this.setTextEnabled(item.getEnabled());
         } else if (ordinal == ContentType.LOCATION.ordinal()) {
            this.setLocationEnabled(item.getEnabled());
         } else if (ordinal == ContentType.AUDIO.ordinal()) {
            // Unlike the other types, audio passes the row position on as the index of the row
            // to rebuild.
            this.updateAudioItem(item.getPosition(), item.getEnabled());
         } else if (ordinal == ContentType.PHOTO.ordinal()) {
            this.setPhotoEnabled(item.getEnabled());
         } else if (ordinal == ContentType.VIDEO.ordinal()) {
            this.setVideoEnabled(item.getEnabled());
         } else if (ordinal == ContentType.CALL.ordinal()) {
            this.setCallEnabled(item.getEnabled());
         }

      } else {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
   }

   private final void handleAudioDuration(AudioDuration duration) {
      SettingsViewModel viewModel = this.viewModel;
      if (viewModel != null) {
         // The chosen duration in milliseconds is stored as the audio duration.
         viewModel.setAudioDuration(duration.getMillis());
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
   }

   /**
    * Static entry points used by the event consumer. Each one forwards to the matching private
    * handler on the given fragment.
    */
   public static final void onItemStateEvent(ActionFragment fragment, ItemState item) {
      fragment.handleAction(item);
   }

   public static final void onAudioDurationEvent(ActionFragment fragment, AudioDuration duration) {
      fragment.handleAudioDuration(duration);
   }

   public static final void onPermissionRequestEvent(ActionFragment fragment, PermissionRequestEvent event) {
      fragment.handlePermission(event);
   }

   private final void handlePermission(PermissionRequestEvent event) {
      String permission = event.getPermission();
      // Only a fine-location request opens the GPS dialog; every other permission in the event is
      // ignored here.
      if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
         this.showLocationDialog();
      }

   }

   private final void setCallEnabled(boolean enabled) {
      SettingsViewModel viewModel = this.viewModel;
      if (viewModel != null) {
         viewModel.setCallEnabled(enabled);
         if (enabled) {
            this.requestPermissionsIfNeeded(Companion.getCallPhonePermissions(), 5000);
         }

      } else {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
   }

   private final void setLocationEnabled(boolean enabled) {
      SettingsViewModel viewModel = this.viewModel;
      if (viewModel != null) {
         viewModel.setLocationEnabled(enabled);
         if (enabled) {
            // Each request code here must match its case in onPermissionDenied: 1000 location,
            // 2000 audio, 3000 photo, 4000 video, 5000 call, 7500 text. The flag set on enable is
            // the one cleared on denial, e.g. location uses setLocationEnabled in both places.
            this.requestPermissionsIfNeeded(Companion.getLocationPermissions(), 1000);
         }

      } else {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
   }

   private final void setPhotoEnabled(boolean enabled) {
      SettingsViewModel viewModel = this.viewModel;
      if (viewModel != null) {
         viewModel.setPhotoEnabled(enabled);
         if (enabled) {
            this.requestPermissionsIfNeeded(Companion.getCameraStoragePermissions(), 3000);
         }

      } else {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
   }

   private final void setTextEnabled(boolean enabled) {
      SettingsViewModel viewModel = this.viewModel;
      if (viewModel != null) {
         viewModel.setTextEnabled(enabled);
         if (enabled) {
            this.requestPermissionsIfNeeded(Companion.getSmsPermissions(), 7500);
         }

      } else {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
   }

   private final void setVideoEnabled(boolean enabled) {
      SettingsViewModel viewModel = this.viewModel;
      if (viewModel != null) {
         viewModel.setVideoEnabled(enabled);
         // When checkOverlayPermission() returns false, the video permissions are not requested
         // here. They are requested later from onActivityResult with code 8000, once overlays are
         // allowed.
         if (enabled && this.checkOverlayPermission()) {
            this.requestPermissionsIfNeeded(Companion.getCameraAudioStoragePermissions(), 4000);
         }

      } else {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
   }

   private final void createAdapter() {
      SettingsViewModel viewModel = this.viewModel;
      if (viewModel != null) {
         this.adapter = new ActionAdapter(viewModel);
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
   }

   private final void setupRecyclerView() {
      // Requires onViewCreated to have run. Before that the lookup returns null.
      RecyclerView recyclerView = (RecyclerView) this.findCachedViewById(ViewIds.recyclerView);
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
      ActionAdapter adapter = this.adapter;
      if (adapter != null) {
         recyclerView.setAdapter(adapter);
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("adapter");
         throw null;
      }

   }

   private final void initActions() {
      this.viewModel = new SettingsViewModel(null, 1, null);
      SettingsViewModel viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      // Array order fixes the row order in the list: TEXT, LOCATION, AUDIO, PHOTO, VIDEO, CALL.
      // Each row starts from the state stored in the view model.
      Pair[] items = new Pair[6];

      String textTitle = this.getString(R.string.action_text_message);
      Intrinsics.checkExpressionValueIsNotNull(textTitle, "getString(R.string.action_text_message)");
      String textDescription = this.getString(R.string.action_text_message_desc);
      Intrinsics.checkExpressionValueIsNotNull(textDescription, "getString(R.string.action_text_message_desc)");
      SettingsViewModel textViewModel = this.viewModel;
      if (textViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      boolean textEnabled = textViewModel.isTextEnabled();
      items[0] = new Pair<>(ContentType.TEXT, new Action(R.drawable.ic_message, textTitle, textDescription, textEnabled));

      String locationTitle = this.getString(R.string.action_gps_location);
      Intrinsics.checkExpressionValueIsNotNull(locationTitle, "getString(R.string.action_gps_location)");
      String locationDescription = this.getString(R.string.action_gps_location_desc);
      Intrinsics.checkExpressionValueIsNotNull(locationDescription, "getString(R.string.action_gps_location_desc)");
      SettingsViewModel locationViewModel = this.viewModel;
      if (locationViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      boolean locationEnabled = locationViewModel.isLocationEnabled();
      items[1] = new Pair<>(ContentType.LOCATION, new Action(R.drawable.ic_location, locationTitle, locationDescription, locationEnabled));

      String audioTitle = this.getString(R.string.action_audio);
      Intrinsics.checkExpressionValueIsNotNull(audioTitle, "getString(R.string.action_audio)");
      String audioDescription = this.getString(R.string.action_audio_desc);
      Intrinsics.checkExpressionValueIsNotNull(audioDescription, "getString(R.string.action_audio_desc)");
      SettingsViewModel audioViewModel = this.viewModel;
      if (audioViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      boolean audioActive = audioViewModel.isAudioEnabled();
      SettingsViewModel counterViewModel = this.viewModel;
      if (counterViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      int audioCounter = counterViewModel.getAudioDuration();
      items[2] = new Pair<>(ContentType.AUDIO, new AudioAction(R.drawable.ic_audio, audioTitle, audioDescription, audioActive, audioCounter));

      String photoTitle = this.getString(R.string.action_photo);
      Intrinsics.checkExpressionValueIsNotNull(photoTitle, "getString(R.string.action_photo)");
      String photoDescription = this.getString(R.string.action_photo_desc);
      Intrinsics.checkExpressionValueIsNotNull(photoDescription, "getString(R.string.action_photo_desc)");
      SettingsViewModel photoViewModel = this.viewModel;
      if (photoViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      boolean photoEnabled = photoViewModel.isPhotoEnabled();
      items[3] = new Pair<>(ContentType.PHOTO, new Action(R.drawable.ic_photo, photoTitle, photoDescription, photoEnabled));

      String videoTitle = this.getString(R.string.action_video);
      Intrinsics.checkExpressionValueIsNotNull(videoTitle, "getString(R.string.action_video)");
      String videoDescription = this.getString(R.string.action_video_desc);
      Intrinsics.checkExpressionValueIsNotNull(videoDescription, "getString(R.string.action_video_desc)");
      SettingsViewModel videoViewModel = this.viewModel;
      if (videoViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      boolean videoEnabled = videoViewModel.isVideoEnabled();
      items[4] = new Pair<>(ContentType.VIDEO, new Action(R.drawable.ic_video, videoTitle, videoDescription, videoEnabled));

      String callTitle = this.getString(R.string.action_call);
      Intrinsics.checkExpressionValueIsNotNull(callTitle, "getString(R.string.action_call)");
      String callDescription = this.getString(R.string.action_call_desc);
      Intrinsics.checkExpressionValueIsNotNull(callDescription, "getString(R.string.action_call_desc)");
      SettingsViewModel callViewModel = this.viewModel;
      if (callViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      boolean callEnabled = callViewModel.isCallEnabled();
      items[5] = new Pair<>(ContentType.CALL, new Action(R.drawable.ic_call, callTitle, callDescription, callEnabled));

      // Items are stored only after all six rows are built. Lookups by indexOfType and direct
      // index use afterwards depend on this list.
      viewModel.setItems(CollectionsKt.mutableListOf(items));
   }

   private final void subscribeToEvents() {
      this.disposables.add(EventBus.instance.getEvents().observeOn(AndroidSchedulers.mainThread()).subscribe(new EventConsumer(this)));
   }

   /**
    * Shared by the video denial (4000) and by refusal of the overlay screen. Both paths must leave
    * the dark flag off and the row shown as disabled.
    */
   private final void resetVideoItem() {
      SettingsViewModel viewModel = this.viewModel;
      if (viewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      viewModel.setVideoEnabled(false);
      SettingsViewModel indexViewModel = this.viewModel;
      if (indexViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      // The row is found by type rather than by a fixed position, so it still lands on the video
      // entry if the order in initActions changes.
      int index = indexViewModel.indexOfType(ContentType.VIDEO);
      String title = this.getString(R.string.action_video);
      Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.action_video)");
      String description = this.getString(R.string.action_video_desc);
      Intrinsics.checkExpressionValueIsNotNull(description, "getString(R.string.action_video_desc)");
      Pair item = new Pair<>(ContentType.VIDEO, new Action(R.drawable.ic_video, title, description, false));
      SettingsViewModel itemsViewModel = this.viewModel;
      if (itemsViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
         throw null;
      }
      itemsViewModel.getItems().set(index, item);
      RecyclerView.Adapter adapter = this.adapter;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adapter");
         throw null;
      }
      adapter.notifyItemChanged(index);
   }

   private final void showLocationDialog() {
      Activity activity = this.getActivity();
      // With no activity attached, no location service is fetched and no dialog is shown.
      LocationManager locationManager = (LocationManager) (activity != null ? activity.getSystemService(Context.LOCATION_SERVICE) : null);
      // The dialog appears only while the GPS provider is off. If GPS is already on, granting the
      // permission needs no further step.
      if (locationManager != null && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
         AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
         builder.setMessage(this.getString(R.string.action_dialog_location_message));
         builder.setNegativeButton(this.getString(R.string.action_dialog_later), DismissClickListener.INSTANCE);
         builder.setPositiveButton(this.getString(R.string.action_dialog_enable_now), new OpenSettingsClickListener(this));
         builder.create().show();
      }
   }

   // Turns the denied action off again and refreshes its row.
   @Override
   public void onPermissionDenied(int requestCode) {
      int index;
      // Each case assigns index before break, so the shared notify below always has a row. The
      // default case returns without touching the list.
      switch (requestCode) {
      case 1000: {
         SettingsViewModel viewModel = this.viewModel;
         if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         viewModel.setLocationEnabled(false);
         SettingsViewModel indexViewModel = this.viewModel;
         if (indexViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         index = indexViewModel.indexOfType(ContentType.LOCATION);
         String title = this.getString(R.string.action_gps_location);
         Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.action_gps_location)");
         String description = this.getString(R.string.action_gps_location_desc);
         Intrinsics.checkExpressionValueIsNotNull(description, "getString(R.string.action_gps_location_desc)");
         Pair item = new Pair<>(ContentType.LOCATION, new Action(R.drawable.ic_location, title, description, false));
         SettingsViewModel itemsViewModel = this.viewModel;
         if (itemsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         itemsViewModel.getItems().set(index, item);
         break;
      }
      case 2000: {
         SettingsViewModel viewModel = this.viewModel;
         if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         viewModel.setAudioEnabled(false);
         SettingsViewModel indexViewModel = this.viewModel;
         if (indexViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         index = indexViewModel.indexOfType(ContentType.AUDIO);
         String title = this.getString(R.string.action_audio);
         Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.action_audio)");
         String description = this.getString(R.string.action_audio_desc);
         Intrinsics.checkExpressionValueIsNotNull(description, "getString(R.string.action_audio_desc)");
         SettingsViewModel counterViewModel = this.viewModel;
         if (counterViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         int counter = counterViewModel.getAudioDuration();
         // The counter is read again so a denied audio row keeps its count and loses only its
         // active state.
         Pair item = new Pair<>(ContentType.AUDIO, new AudioAction(R.drawable.ic_audio, title, description, false, counter));
         SettingsViewModel itemsViewModel = this.viewModel;
         if (itemsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         itemsViewModel.getItems().set(index, item);
         break;
      }
      case 3000: {
         SettingsViewModel viewModel = this.viewModel;
         if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         viewModel.setPhotoEnabled(false);
         SettingsViewModel indexViewModel = this.viewModel;
         if (indexViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         index = indexViewModel.indexOfType(ContentType.PHOTO);
         String title = this.getString(R.string.action_photo);
         Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.action_photo)");
         String description = this.getString(R.string.action_photo_desc);
         Intrinsics.checkExpressionValueIsNotNull(description, "getString(R.string.action_photo_desc)");
         Pair item = new Pair<>(ContentType.PHOTO, new Action(R.drawable.ic_photo, title, description, false));
         SettingsViewModel itemsViewModel = this.viewModel;
         if (itemsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         itemsViewModel.getItems().set(index, item);
         break;
      }
      // Returns instead of breaking because resetVideoItem already notifies the adapter for the
      // video row.
      case 4000:
         this.resetVideoItem();
         return;
      case 5000: {
         SettingsViewModel viewModel = this.viewModel;
         if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         viewModel.setCallEnabled(false);
         SettingsViewModel indexViewModel = this.viewModel;
         if (indexViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         index = indexViewModel.indexOfType(ContentType.CALL);
         String title = this.getString(R.string.action_call);
         Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.action_call)");
         String description = this.getString(R.string.action_call_desc);
         Intrinsics.checkExpressionValueIsNotNull(description, "getString(R.string.action_call_desc)");
         Pair item = new Pair<>(ContentType.CALL, new Action(R.drawable.ic_call, title, description, false));
         SettingsViewModel itemsViewModel = this.viewModel;
         if (itemsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         itemsViewModel.getItems().set(index, item);
         break;
      }
      case 7500: {
         SettingsViewModel viewModel = this.viewModel;
         if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         viewModel.setTextEnabled(false);
         SettingsViewModel indexViewModel = this.viewModel;
         if (indexViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         index = indexViewModel.indexOfType(ContentType.TEXT);
         String title = this.getString(R.string.action_text_message);
         Intrinsics.checkExpressionValueIsNotNull(title, "getString(R.string.action_text_message)");
         String description = this.getString(R.string.action_text_message_desc);
         Intrinsics.checkExpressionValueIsNotNull(description, "getString(R.string.action_text_message_desc)");
         Pair item = new Pair<>(ContentType.TEXT, new Action(R.drawable.ic_message, title, description, false));
         SettingsViewModel itemsViewModel = this.viewModel;
         if (itemsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
         }
         itemsViewModel.getItems().set(index, item);
         break;
      }
      default:
         return;
      }

      RecyclerView.Adapter adapter = this.adapter;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adapter");
         throw null;
      }
      adapter.notifyItemChanged(index);
   }

   // Looks a view up once and keeps it by id.
   public View findCachedViewById(int id) {
      // The map is created lazily, so releaseResources may run before any lookup without a cache
      // existing.
      if (this.viewCache == null) {
         this.viewCache = new HashMap<>();
      }
      View view = (View) this.viewCache.get(id);
      // A cached null is treated as missing, so an id absent from the layout is looked up again on
      // every call.
      if (view == null) {
         View root = this.getView();
         // With no root view yet, null is returned and nothing is cached. A later call after the
         // view exists still finds the real view.
         if (root == null) {
            return null;
         }
         view = root.findViewById(id);
         this.viewCache.put(id, view);
      }
      return view;
   }

   @Override
   public void releaseResources() {
      // Cleared when the view is destroyed so that a recreated view is looked up afresh and not
      // served views from the old layout.
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   // 8000 is the result of the overlay permission screen.
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Settings.canDrawOverlays exists only from API 23. Below that the result is ignored and the
      // video row keeps its state. If the overlay is still refused, the row is turned off.
      if (requestCode == 8000 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         if (Settings.canDrawOverlays(this.getActivity())) {
            this.requestPermissionsIfNeeded(Companion.getCameraAudioStoragePermissions(), 4000);
         } else {
            this.resetVideoItem();
         }
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // initActions must run first: createAdapter builds the adapter from the view model it
      // creates. Both happen once per fragment instance, before any view exists.
      this.initActions();
      this.createAdapter();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      // attachToRoot is false because the fragment framework adds the returned view to the
      // container itself.
      return inflater.inflate(R.layout.fragment_action, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.disposables.clear();
      this.releaseResources();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // The adapter from onCreate is attached here, once the view and its RecyclerView exist.
      // Subscribing here pairs with the teardown in onDestroyView, so each view gets one
      // subscription.
      this.subscribeToEvents();
      this.setupRecyclerView();
   }
}

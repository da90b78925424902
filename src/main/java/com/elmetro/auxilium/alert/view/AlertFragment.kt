/*
 * Runs an alert screen that keeps up to two alert contacts, a current one at list position 0 and a
 * pending one at position 1, plus a message and a frequency setting, all held in a
 * ContactListEditor shared with a ContactAdapter. onCreate builds the editor and then the adapter.
 * onViewCreated then wires the message field, the seek bar, the list with drag and swipe support,
 * and a main-thread subscription to the EventBus, which EventConsumer routes to the public
 * handlers. Adding a contact goes from onAddContactRequested through the permission check and the
 * system picker to onActivityResult, which inserts the contact and opens the edit dialog. Alerts
 * and notices are sent as SMS by starting TextMessageService with a number and a text.
 */
package com.elmetro.auxilium.alert.view

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip
import com.elmetro.auxilium.R
import com.elmetro.auxilium.ViewIds
import com.elmetro.auxilium.bus.EventBus
import com.elmetro.auxilium.bus.SwipeCallback
import com.elmetro.auxilium.permission.PermissionFragment
import com.elmetro.auxilium.service.TextMessageService
import com.elmetro.auxilium.contacts.model.Contact
import com.elmetro.auxilium.contacts.ContactListItemType
import com.elmetro.auxilium.alert.adapter.ContactAdapter
import com.elmetro.auxilium.contacts.events.models.ContactClickEvent
import com.elmetro.auxilium.contacts.events.models.ItemPositionEvent
import com.elmetro.auxilium.contacts.events.models.PermissionRequestEvent
import com.elmetro.auxilium.contacts.events.models.ViewHolderEvent
import com.elmetro.auxilium.contacts.edit.ContactListEditor
import com.elmetro.auxilium.thumbnail.ContactResolver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class AlertFragment : PermissionFragment() {

    /**
     * Holds the EventBus subscription made in onViewCreated; clear() disposes it but still accepts
     * new additions, so a recreated view can subscribe again.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set in onCreate and read by the adapter, the dialogs' listeners and every handler below; it
     * keeps the list entries, the message, the seek bar progress and the saved current and pending
     * contacts.
     */
    lateinit var viewModel: ContactListEditor

    private lateinit var adapter: ContactAdapter

    /**
     * Created in setupRecyclerView, which runs before subscribeEvents, so a drag event cannot
     * reach onStartDrag before this is initialized.
     */
    private lateinit var touchHelper: ItemTouchHelper

    /**
     * The order matters here: createViewModel must run first because createAdapter builds the
     * adapter from viewModel, and the adapter must exist before onViewCreated hands it to the
     * RecyclerView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        createViewModel()
        createAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_alert, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        setupRecyclerView()
        subscribeEvents()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful pick that carries data is handled; a cancelled picker leaves the list
        // unchanged.
        if (requestCode == REQUEST_SELECT_CONTACT && resultCode == Activity.RESULT_OK && data != null) {
            val selectedContactUri = data.data

            val contact = ContactResolver.Companion(null).lookupContact(context, selectedContactUri)

            // The branch depends on how many entries the list held before the pick. For example,
            // with one entry the contact becomes the current contact and its dialog opens for
            // position 0; with two or more it becomes the pending contact and its dialog opens for
            // position 1.
            if (viewModel.entryCount == 0) {
                viewModel.insertAddEntry()

                adapter.notifyItemInserted(0)
            } else if (viewModel.entryCount == 1) {
                // The picked contact becomes the current contact
                viewModel.saveContact(contact)
                viewModel.insertContact(contact, viewModel.getInsertPosition())

                adapter.notifyItemInserted(viewModel.getInsertPosition())

                // After, display the filled edit/remove dialog
                showContactDialog(contact, 0, isEdit = false, shouldNotify = true)
            } else if (viewModel.entryCount > 1){
                // The picked contact becomes the pending contact
                viewModel.savePending(contact)
                viewModel.insertContact(contact, viewModel.getInsertPosition())
                viewModel.removeAddEntries()

                // A full refresh is used because an insert and the removal of the add entries
                // change several rows at once.
                adapter.notifyDataSetChanged()

                showContactDialog(contact, 1, isEdit = false, shouldNotify = true)
            }
        }
    }

    /**
     * small method to keep a reference to [ContactListEditor]
     */
    private fun createViewModel() {
        viewModel = ContactListEditor()
    }

    private fun setupViews() {
        setupEditText()
        setupSeekBar()
    }

    private fun setupEditText() {
        val editText = requireView().findViewById<EditText>(ViewIds.messageEditText)
        editText.imeOptions = EditorInfo.IME_ACTION_DONE
        editText.setRawInputType(InputType.TYPE_CLASS_TEXT)

        editText.setOnTouchListener(EditTextTouchListener(editText, this))
        editText.setOnEditorActionListener(SubmitEditorActionListener(editText, this))
        // The watchers are attached before setText, so the restored message also passes through
        // MessageTextWatcher.
        editText.addTextChangedListener(MessageTextWatcher(editText, this))

        editText.setText(viewModel.message)
    }

    private fun setupSeekBar() {
        val seekBarProgress = viewModel.progress
        val frequencyDescriptionTextView = requireView().findViewById<TextView>(ViewIds.frequenceDescription)
        // The label shows the delay that viewModel.toDelayLabel derives from the saved progress,
        // formatted into the description string.
        frequencyDescriptionTextView.text = getString(R.string.alert_frequence_description, viewModel.toDelayLabel(seekBarProgress))

        val seekBar = requireView().findViewById<SeekBar>(ViewIds.seekBar)
        seekBar.progress = seekBarProgress
        // The listener is given the starting progress, which is the same progress value used for
        // the label and the bar.
        seekBar.setOnSeekBarChangeListener(FrequencySeekBarListener(this, seekBarProgress))
    }

    private fun setupRecyclerView() {
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
        recyclerView.adapter = adapter
        val callback = SwipeCallback(adapter)
        touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(requireView().findViewById(ViewIds.recyclerView))

        // Entries are rebuilt from the editor's saved state before the full refresh, so the list
        // matches the stored contacts each time the view is created.
        viewModel.syncEntries()
        adapter.notifyDataSetChanged()
    }

    private fun subscribeEvents() {
        disposables.add(EventBus.instance.events.observeOn(AndroidSchedulers.mainThread()).subscribe(EventConsumer<Any>(this)))
    }

    /**
     * insertPosition is set before the picker opens because onActivityResult inserts the chosen
     * contact at that index. When permissions are still being asked for, the picker is opened
     * later from onPermissionResult.
     */
    fun onAddContactRequested(event: ItemPositionEvent) {
        viewModel.setInsertPosition(event.position)
        // Both contact reading and SMS sending are requested together under REQUEST_READ_CONTACT;
        // the picker opens right away only when the call returns true.
        if (requestPermissionsIfNeeded(arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS), REQUEST_READ_CONTACT)) {
            pickContact()
        }
    }

    fun onContactEditRequested(event: ContactClickEvent) {
        // The event position must point to a CONTACT row; any other payload makes this cast throw.
        val clickedContact = viewModel.entries[event.position].second as Contact

        showContactDialog(clickedContact, event.position, isEdit = true, shouldNotify = false)
    }

    fun onStartDrag(event: ViewHolderEvent) {
        touchHelper.startDrag(event.viewHolder)
    }

    /**
     * Handles the result of a permission request.
     */
    fun onPermissionResult(event: PermissionRequestEvent) {
        when (event.permission) {
            // Any READ_CONTACTS result opens the picker, whatever its request code.
            Manifest.permission.READ_CONTACTS -> pickContact()

            Manifest.permission.SEND_SMS -> {
                // SEND_SMS only leads to focusing the message field and asking for the soft
                // keyboard when it came from REQUEST_SEND_SMS; with no activity the keyboard
                // request is skipped.
                if (event.requestCode == REQUEST_SEND_SMS) {
                    requireView().findViewById<EditText>(ViewIds.messageEditText).requestFocus()
                    (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
                        ?.showSoftInput(requireView().findViewById(ViewIds.messageEditText), InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
    }

    fun sendNotifyMessage(notify: CheckBox, number: String) {
        // The checkbox is visible only in dialogs opened with shouldNotify set, which
        // showContactDialog uses for contacts that were just picked, so edits of existing contacts
        // send no notice.
        if (notify.visibility == View.VISIBLE && notify.isChecked) {
            val intent = Intent(context, TextMessageService::class.java)
            // The same two extras, CONTACT_NUMBER and ALERT_MESSAGE, are used by sendAlertMessage;
            // here the text is always the fixed notification string.
            intent.putExtra("CONTACT_NUMBER", number)
            intent.putExtra("ALERT_MESSAGE", getString(R.string.alert_contact_notification))
            // With no attached context nothing is started.
            context?.startService(intent)
        }
    }

    private fun sendAlertMessage(message: String, number: String) {
        val intent = Intent(context, TextMessageService::class.java)
        intent.putExtra("CONTACT_NUMBER", number)
        intent.putExtra("ALERT_MESSAGE", message)
        context?.startService(intent)
    }

    /**
     * Sends [message] through the [TextMessageService] to the current contact
     * and to the pending contact, when they are set.
     *
     * @param message text to be sent to the contacts
     */

    fun sendAlertToContacts(message: String) {
        // An empty message sends nothing; each contact is sent to only when its saved name is
        // non-empty, and its number is not checked.
        if (message.isNotEmpty()) {
            if (viewModel.name.isNotEmpty()) {
                sendAlertMessage(message, viewModel.number)
            }

            if (viewModel.pendingName.isNotEmpty()) {
                sendAlertMessage(message, viewModel.pendingNumber)
            }
        }
    }

    /**
     * Clears the current contact (position 0) or the pending contact
     * (position 1), then rebuilds the entries.
     *
     * @param position position of the contact to clear
     */
    fun removeContactAt(position: Int) {
        // Position 0 needs at least two entries, because entries[1] is read; positions other than
        // 0 and 1 clear nothing but still rebuild the list.
        when (position) {
            0 -> {
                viewModel.clearCurrent()

                // If the second entry of our list holds an actual
                // contact then we remove it
                if (viewModel.entries[1].first == ContactListItemType.CONTACT) {
                    // When a pending contact exists it is promoted, so the list keeps a current
                    // contact after the current one is removed.
                    viewModel.movePendingToCurrent()
                }
            }

            1 -> viewModel.clearPending()
        }

        // The entries are emptied and rebuilt from the saved current and pending contacts, not
        // edited one row at a time.
        viewModel.entries.clear()
        viewModel.syncEntries()

        adapter.notifyDataSetChanged()
    }

    private fun pickContact() {
        val intent = Intent(
            Intent.ACTION_PICK,
            Uri.parse("content://contacts")
        )
        // The phone content type makes the picker return a phone data row, which ContactResolver
        // then resolves in onActivityResult.
        intent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE

        try {
            startActivityForResult(intent, REQUEST_SELECT_CONTACT)
        } catch (exception: ActivityNotFoundException) {
            showToast(getString(R.string.alert_no_app_contact))
        }
    }

    /**
     * Saves the first two entries as the current and the pending contact
     * when both of them hold a contact.
     */
    fun saveContactOrder() {
        // Requires at least two entries; when either of the first two rows is not a contact,
        // nothing is saved.
        if (viewModel.entries[0].first == ContactListItemType.CONTACT && viewModel.entries[1].first == ContactListItemType.CONTACT) {
            // Saving our top entry
            val currentContact = viewModel.entries[0].second as Contact
            viewModel.saveContact(currentContact)

            // Saving our middle entry
            val pendingContact = viewModel.entries[1].second as Contact
            viewModel.savePending(pendingContact)
        }
    }

    private fun createAdapter() {
        adapter = ContactAdapter(viewModel)
    }

    fun showStopSessionDialog() {
        // The dialog is built only while the app is in the foreground; otherwise the call does
        // nothing.
        if (isAppInForeground()) {
            val inflater = layoutInflater
            val builder = AlertDialog.Builder(activity)
            val alertLayout = inflater.inflate(R.layout.dialog_notify_contact_after_stop_session, null)

            val alertDialog = builder.setView(alertLayout).create()

            // The dialog is shown before its views are set up; the lookups work on the inflated
            // layout, whether or not it is on screen.
            alertDialog.show()

            val messageEditText = alertLayout.findViewById<EditText>(ViewIds.message)
            messageEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            alertLayout.findViewById<EditText>(ViewIds.message).setRawInputType(InputType.TYPE_CLASS_TEXT)

            alertLayout.findViewById<ImageView>(ViewIds.close).setOnClickListener(
                CancelDialogListener(alertDialog)
            )

            // The send chip's listener gets the dialog, its layout, this fragment and the
            // inflater, so it can read the message and act through this fragment.
            alertLayout.findViewById<Chip>(ViewIds.send).setOnClickListener(
                SendAlertClickListener(
                    alertDialog,
                    alertLayout,
                    this@AlertFragment,
                    inflater
                )
            )
        }
    }

    private fun showContactDialog(contact: Contact, position: Int, isEdit: Boolean, shouldNotify: Boolean) {
        val inflater = layoutInflater
        val builder = AlertDialog.Builder(activity)
        var positiveButtonLabel = getString(R.string.alert_dialog_update)

        val alertLayout = inflater.inflate(R.layout.dialog_update_contact, null)
        alertLayout.findViewById<EditText>(ViewIds.name).setText(contact.name)
        // The cursor is placed after the existing name so typing appends to it.
        alertLayout.findViewById<EditText>(ViewIds.name).setSelection(
            alertLayout.findViewById<EditText>(ViewIds.name).text.length
        )
        alertLayout.findViewById<EditText>(ViewIds.number).setText(contact.number)
        alertLayout.findViewById<EditText>(ViewIds.email).setText(contact.email)
        alertLayout.findViewById<EditText>(ViewIds.email).addTextChangedListener(
            EmailWarningTextWatcher(alertLayout)
        )

        // A missing email shows the warning and focuses the email field so it can be filled in;
        // EmailWarningTextWatcher watches later edits.
        if (contact.email.isEmpty() || contact.email.isBlank()) {
            alertLayout.findViewById<TextView>(ViewIds.emailWarning).visibility = View.VISIBLE

            alertLayout.findViewById<EditText>(ViewIds.email).requestFocus()
        }

        // Editing gives Cancel, a neutral Remove and an Update button; a newly picked contact gets
        // Remove as the negative button and OK as the positive one.
        if (isEdit) {
            builder.setNegativeButton(getString(R.string.alert_dialog_cancel), DialogDismissListener.INSTANCE)
            builder.setNeutralButton(getString(R.string.alert_dialog_remove), RemoveContactListener(this, inflater, contact, isEdit, position, shouldNotify))
        } else {
            positiveButtonLabel =  getString(R.string.alert_dialog_ok)
            builder.setNegativeButton(getString(R.string.alert_dialog_remove), RemoveContactListener(this, inflater, contact, isEdit, position, shouldNotify))
        }

        val notifyContact = alertLayout.findViewById<CheckBox>(ViewIds.notifyContact)
        notifyContact.visibility = if (shouldNotify) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The positive listener gets the same contact, position and flags as the remove listener,
        // so both act on the same row.
        builder.setPositiveButton(positiveButtonLabel, AddContactDialogListener(
            alertLayout,
            this,
            inflater,
            contact,
            isEdit,
            position,
            shouldNotify
        ))
        builder.setView(alertLayout).create().show()
    }

    /**
     * Positions 0 and 1 also save the contact as current or pending; any other position only
     * replaces the row, which must already exist.
     */
    fun updateContactAt(contact: Contact, position: Int){
        when (position) {
            0 -> viewModel.saveContact(contact)
            1 -> viewModel.savePending(contact)
        }

        viewModel.entries[position] = Pair(ContactListItemType.CONTACT, contact)
        adapter.notifyItemChanged(position)
    }

    /**
     * Created on first use by findViewCached and emptied by releaseResources.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Looks a view of the fragment's layout up once and keeps it by id, until the view is destroyed.
     */
    fun findViewCached(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        // Only views that are found get cached; a null result, for example before the view exists,
        // is looked up again on the next call.
        return cache[id] ?: view?.findViewById<View>(id)?.also { cache[id] = it }
    }

    override fun releaseResources() {
        viewCache?.clear()
    }

    /**
     * REQUEST_SELECT_CONTACT is matched in onActivityResult, REQUEST_READ_CONTACT tags the
     * combined permission request, and REQUEST_SEND_SMS is checked in onPermissionResult.
     */
    companion object {
        const val REQUEST_READ_CONTACT = 6000
        const val REQUEST_SELECT_CONTACT = 1000
        const val REQUEST_SEND_SMS = 7000
    }
}

/*
 * Keeps two contacts, a current one and a pending one, in app preferences as single strings of the
 * form ".1."name".2."number".3."email. From those strings it rebuilds an in-memory list of rows.
 * The save methods write that form, and the name and number getters cut it back apart. syncEntries
 * turns the two saved strings into contact rows, adding an add row when one slot is empty. Each
 * entry is a (ContactListItemType, value) pair, and the type's ordinal serves as the row's view
 * type.
 */
package com.elmetro.auxilium.contacts.edit

import com.elmetro.auxilium.preferences.AppPreferences
import com.elmetro.auxilium.preferences.PreferencesWrapper
import com.elmetro.auxilium.contacts.model.Contact
import com.elmetro.auxilium.contacts.ContactListItemType

class ContactListEditor(private val dataManager: AppPreferences = PreferencesWrapper()) {

	private var insertPosition = 0

	val entries = mutableListOf<Pair<ContactListItemType, Any>>()

	val entryCount: Int
		get() = entries.count()

	val name: String
		get() {
			// Slices the text between the markers. For ".1.Ann.2.555.3.a@b", start is 0+3=3 and
			// end is 6, giving "Ann". When nothing is saved, start is -1+3=2 and end is -1, so
			// substring throws and the getter returns an empty string.
			val content = savedCurrent
			return try {
				val start = content.indexOf(".1.") + 3
				val end = content.indexOf(".2.")
				content.substring(start, end)
			}
			catch (ex: Exception) {
				""
			}
		}

	val number: String
		get() {
			val content = savedCurrent
			return try {
				val start = content.indexOf(".2.") + 3
				val end = content.indexOf(".3.")
				content.substring(start, end)
			}
			catch (ex: Exception) {
				""
			}
		}

	val pendingName: String
		get() {
			val content = savedPending
			return try {
				val start = content.indexOf(".1.") + 3
				val end = content.indexOf(".2.")
				content.substring(start, end)
			}
			catch (ex: Exception) {
				""
			}
		}

	val pendingNumber: String
		get() {
			val content = savedPending
			return try {
				val start = content.indexOf(".2.") + 3
				val end = content.indexOf(".3.")
				content.substring(start, end)
			}
			catch (ex: Exception) {
				""
			}
		}

	val message: String
		get() = dataManager.message

	var progress: Int
		get() = dataManager.progress
		set(value) {
			dataManager.progress = value
		}

	private val savedCurrent: String
		get() = dataManager.contact1

	private val savedPending: String
		get() = dataManager.contact2

	/**
	 * Unlike the getters it catches nothing, so the string must hold all three markers. The email
	 * runs from just after ".3." to the end of the string.
	 */
	private fun parseContact(source: String): Contact {
		val nameStart = source.indexOf(".1.") + 3
		val nameEnd = source.indexOf(".2.")
		val name = source.substring(nameStart, nameEnd)

		val numberStart = source.indexOf(".2.") + 3
		val numberEnd = source.indexOf(".3.")
		val number = source.substring(numberStart, numberEnd)

		val emailStart = source.indexOf(".3.") + 3
		val emailEnd = source.length
		val email = source.substring(emailStart, emailEnd)

		return Contact(name, number, email)
	}

	/**
	 * Moves the pending contact into the current slot and empties the pending slot, replacing
	 * whatever was current.
	 */
	fun movePendingToCurrent() {
		dataManager.contact1 = dataManager.contact2
		dataManager.contact2 = ""
	}

	fun saveContact(value: Contact) {
		dataManager.contact1 = ".1." + value.name + ".2." + value.number + ".3." + value.email
	}

	fun saveMessage(value: String) {
		dataManager.message = value
	}

	fun clearCurrent() {
		dataManager.contact1 = ""
	}

	fun savePending(value: Contact) {
		dataManager.contact2 = ".1." + value.name + ".2." + value.number + ".3." + value.email
	}

	fun insertContact(contactDetails: Contact, position: Int) {
		entries.add(position, Pair(ContactListItemType.CONTACT, contactDetails))
	}

	fun getEntryValue(position: Int): Any {
		return entries[position].second
	}

	fun clearPending() {
		dataManager.contact2 = ""
	}

	fun getEntryType(position: Int): Int {
		return entries[position].first.ordinal
	}

	fun insertAddEntry(position: Int = 0) {
		entries.add(position, Pair(ContactListItemType.ADD_CONTACT, Any()))
	}

	/**
	 * Maps a choice index to a label: 1 to 5 give "10", "15", "30", "45" and "60", and any other
	 * index, such as 0 or 6, gives "5".
	 */
	fun toDelayLabel(index: Int): String {
		return when (index) {
			1 -> "10"
			2 -> "15"
			3 -> "30"
			4 -> "45"
			5 -> "60"
			else -> "5"
		}
	}

	fun getInsertPosition(): Int {
		return insertPosition
	}

	fun setInsertPosition(position: Int) {
		this.insertPosition = position
	}

	/**
	 * Nothing saved gives [add]. Only current gives [current, add], only pending gives [add,
	 * pending], and both give [current, pending]. Rows go in at positions 0 and 1 ahead of any
	 * entries already present.
	 */
	fun syncEntries() {
		val current = savedCurrent
		val pending = savedPending

		if (current.isEmpty() && pending.isEmpty()) {
			insertAddEntry()
		}
		else if (current.isNotEmpty() && pending.isEmpty()) {
			insertContact(parseContact(current), 0)
			insertAddEntry(1)
		}
		else if (current.isEmpty() && pending.isNotEmpty()) {
			val pendingContact = parseContact(pending)
			insertAddEntry(0)
			insertContact(pendingContact, 1)
		}
		else {
			insertContact(parseContact(current), 0)
			insertContact(parseContact(pending), 1)
		}
	}

	fun removeAddEntries() {
		// Matches are collected first and removed afterwards, because removing from entries inside
		// its own forEach would throw a ConcurrentModificationException.
		val addEntries = mutableListOf<Pair<ContactListItemType, Any>>()

		entries.forEach {
			if (it.first == ContactListItemType.ADD_CONTACT) {
				addEntries.add(it)
			}
		}

		addEntries.forEach {
			entries.remove(it)
		}
	}
}

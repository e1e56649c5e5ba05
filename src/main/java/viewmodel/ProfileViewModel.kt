package viewmodel

import ai.zalbemex.meeto.android.data.network.UserDto
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiException
import app.catalog.RemoteApiClient
import kotlinx.coroutines.launch

/** The profile edit (nickname, gender) and the account deletion, one request at a time. */
class ProfileViewModel : ViewModel() {
    val isSubmitting = mutableStateOf(false)
    /** The text of the last refusal (409100: the nickname is taken), null after a success. */
    val error = mutableStateOf<String?>(null)
    private val api = RemoteApiClient()

    fun setSubmitting(submitting: Boolean) {
        isSubmitting.value = submitting
    }

    /** PATCH user/me; the user the server returns goes to [onResult]. Ignored while one is running. */
    fun submit(nickname: String, gender: String?, onResult: (UserDto) -> Unit) {
        if (isSubmitting.value) return
        setSubmitting(true)
        viewModelScope.launch {
            try {
                val user = api.updateUser(nickname, gender)
                error.value = null
                onResult(user)
            } catch (e: ApiException) {
                error.value = e.toUserMessage()
            } finally {
                setSubmitting(false)
            }
        }
    }

    /** DELETE user/me; [onDeleted] runs once the server says the account is gone. */
    fun deleteAccount(onDeleted: () -> Unit) {
        if (isSubmitting.value) return
        setSubmitting(true)
        viewModelScope.launch {
            try {
                if (api.isAccountDeleted()) onDeleted()
            } catch (e: ApiException) {
                error.value = e.toUserMessage()
            } finally {
                setSubmitting(false)
            }
        }
    }
}

package report

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import api.ApiException
import kotlin.coroutines.cancellation.CancellationException
import app.catalog.RemoteApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The report form's submit button. Does nothing while the form is incomplete or a submit runs;
 * else sends the report (a general one with the involved parties, a target one with targetType
 * and targetId) and sets the reference the server returns, or toasts the failure.
 */
class SubmitReportAction(
    private val canSubmit: Boolean,
    private val scope: CoroutineScope,
    private val submitting: MutableState<Boolean>,
    private val fullscreen: Boolean,
    private val targetType: String,
    private val targetId: String,
    private val context: Context,
    private val submitFailedText: String,
    private val selectedReason: MutableState<String>,
    private val selectedInvolved: MutableState<Set<String>>,
    private val detail: MutableState<TextFieldValue>,
    private val referenceId: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        if (!canSubmit || submitting.value) return
        submitting.value = true
        scope.launch {
            try {
                val result = RemoteApiClient.primary.submitReport(
                    if (fullscreen) "general" else "target",
                    selectedReason.value,
                    if (fullscreen) null else targetType,
                    if (fullscreen) null else targetId,
                    selectedInvolved.value.toList(),
                    detail.value.text.trim(),
                )
                referenceId.value = result.reportId
            } catch (e: ApiException) {
                Toast.makeText(context, e.toUserMessage(), Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Toast.makeText(context, submitFailedText, Toast.LENGTH_SHORT).show()
            } finally {
                submitting.value = false
            }
        }
    }
}

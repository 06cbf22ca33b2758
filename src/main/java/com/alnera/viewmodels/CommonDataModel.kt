/*
 * Acts as a thin ViewModel over CommonRepository for device info, app version, about-us, feedback
 * and graph data. The trigger methods return nothing. Each one launches its repository call on the
 * IO dispatcher in viewModelScope, so pending work is cancelled when the ViewModel is cleared.
 * Results arrive only through the matching LiveData getters, so callers observe a getter and then
 * call its trigger.
 */
package com.alnera.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnera.models.AboutUsResModel
import com.alnera.models.DeviceInfoModel
import com.alnera.models.FeedbackResModel
import com.alnera.models.GraphResModel
import com.alnera.models.VersionCheckResModel
import com.alnera.repository.CommonRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CommonDataModel(private val  commonRepository: CommonRepository) : ViewModel() {

    /**
     * The custom getter asks the repository on every access instead of holding the LiveData in a
     * field.
     */
    val deviceInfoData: LiveData<DeviceInfoModel> get() = commonRepository.getDeviceInfoOverView()

    val updateAppData: LiveData<VersionCheckResModel> get() = commonRepository.getVersionUpdateOverView()
    val aboutUsData: LiveData<AboutUsResModel> get() = commonRepository.getAboutUsDataObserverView()
    fun getFeedbackData(): LiveData<FeedbackResModel> = commonRepository.getFeedbackDataObserverView()
    fun getGraphData(): LiveData<GraphResModel> = commonRepository.getGraphDataObserverView()

    fun addDeviceInfo(appId: String, os: String, modelName: String, osVersion: String, pushToken: String){
        viewModelScope.launch(Dispatchers.IO) {
            commonRepository.addDeviceInfo(appId, os, modelName, osVersion, pushToken)
        }
    }
    fun updateAppData(){
        viewModelScope.launch(Dispatchers.IO) {
            commonRepository.updateApp()
        }
    }
    fun aboutUsData(){
        viewModelScope.launch(Dispatchers.IO) {
            commonRepository.aboutUs()
        }
    }

    fun feedbackData(context: Context, appId: String, email: String, userName: String, message: String){
        viewModelScope.launch(Dispatchers.IO) {
            commonRepository.sendFeedBack(context,appId, email, userName, message)
        }
    }

    /**
     * intervalTime defaults to 30, so graphData(ctx, stockId = "X") sends 30. The repository takes
     * stockId before intervalTime, the reverse of this signature.
     */
    fun graphData(context: Context, intervalTime: Int = 30, stockId: String){
        viewModelScope.launch(Dispatchers.IO) {
            commonRepository.graphDataApi(context, stockId, intervalTime)
        }
    }

}

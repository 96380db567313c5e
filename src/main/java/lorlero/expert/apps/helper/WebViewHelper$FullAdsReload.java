package lorlero.expert.apps.helper;
